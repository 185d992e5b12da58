/*
 * Holds one message-centre notice, filled in one of two ways. BancoController.getAvisos uses the
 * no-argument constructor and the setters for rows read from the local table. The JSON constructor
 * reads a notice from a service response and sets only the title, text, image and ids, leaving
 * nomeAluno, matricula and dataVisualizacao null.
 */
package brirevio.com.br.martinsmeier.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CentralMsg implements Serializable {


    private int id;
    private String nomeAluno;
    private String matricula;
    private String titulo;
    private String mensagem;
    private String imagem;
    private String dataVisualizacao;
    private String idPedidoMensagem;


    public CentralMsg() {

    }

    public void setIdPedidoMensagem(String idPedidoMensagem) {
        this.idPedidoMensagem = idPedidoMensagem;
    }

    public String getIdPedidoMensagem() {
        return idPedidoMensagem;
    }

    /**
     * getString and getInt throw JSONException when a key is missing. Id is read twice, so an Id
     * of 42 gives id 42 and idPedidoMensagem "42", the string the local table uses to mark the
     * notice as viewed.
     */
    public CentralMsg(JSONObject jsonObject) throws JSONException {
        titulo = jsonObject.getString("Titulo");
        mensagem = jsonObject.getString("Mensagem");
        imagem = jsonObject.getString("Imagem");
        id= jsonObject.getInt("Id");
        idPedidoMensagem= jsonObject.getString("Id");

    }

    public String getDataVisualizacao() {
        return dataVisualizacao;
    }

    public String getMatricula() {
        return matricula;
    }

    public String getMensagem() {
        return mensagem;
    }

    public String getNomeAluno() {
        return nomeAluno;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public void setNomeAluno(String nomeAluno) {
        this.nomeAluno = nomeAluno;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDataVisualizacao(String dataVisualizacao) {
        this.dataVisualizacao = dataVisualizacao;
    }
}
