/*
 * Plain holder for one row of the notificacao table, filled field by field through setters by
 * BancoController.getNotificacoes. It has only the default constructor and no JSON parsing, so
 * every field stays null, or zero for id, until a setter is called.
 */
package brirevio.com.br.martinsmeier.model;

public class Notificacao {

    private int id;
    private String nomeAluno;
    private String tipoMovimento;
    private String tipoNotificacao;
    private String dataPassagem;
    private String matricula;

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public String getNomeAluno() {
        return nomeAluno;
    }

    public void setNomeAluno(String nomeAluno) {
        this.nomeAluno = nomeAluno;
    }

    public String getTipoMovimento() {
        return tipoMovimento;
    }

    public void setTipoMovimento(String tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }

    public String getDataPassagem() {
        return dataPassagem;
    }

    public void setDataPassagem(String dataPassagem) {
        this.dataPassagem = dataPassagem;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTipoNotificacao(String tipoNotificacao) {
        this.tipoNotificacao = tipoNotificacao;
    }
}
