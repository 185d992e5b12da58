/*
 * Builds a student record from one JSON object returned by a service, including three numbered
 * sets of responsavel contact fields and an optional list of Frequencia entries. The constructor
 * reads each key and replaces a missing or JSON-null value with an empty string or zero, so no
 * string field it sets is ever null. Only the frequency list can stay null.
 */
package brirevio.com.br.martinsmeier.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Aluno implements Serializable{

    /**
     * Null when the JSON has no RelatorioFrequencia value; otherwise the list holds one entry per
     * array element. Serializing an Aluno with a non-null list also serializes each Frequencia,
     * and that succeeds only if Frequencia is itself Serializable.
     */
    private ArrayList<Frequencia> frequencias;
    private int idAluno;
    private String nome;
    private String matricula;
    private String tipoSanguineo;
    private String fatorRh;
    private String codTipoDocumento;
    private String documento;
    private String dataNascimento;

    private int codCelular;
    private int codCelular2;
    private int codCelular3;

    private int idResponsavel1;
    private String responsavel1;
    private String dddResponsavel1;
    private String telefoneResponsavel1;
    private int operadoraResponsavel1;

    private int idResponsavel2;
    private String responsavel2;
    private String dddResponsavel2;
    private String telefoneResponsavel2;
    private int operadoraResponsavel2;

    private int idResponsavel3;
    private String responsavel3;
    private String dddResponsavel3;
    private String telefoneResponsavel3;
    private int operadoraResponsavel3;
    private String foto;
    private int ativo;
    private int saidaAutorizada;
    private String turma;
    private String titulo;
    private String mensagem;
    private String horaMensagem;
    private String senhaResponsavel2;


    /**
     * isNull returns true both for an absent key and for a JSON null, so either case yields the
     * default. A value of the wrong kind still throws: getInt accepts 7 or "7" but throws
     * JSONException on "abc", which aborts the whole construction.
     */
    public Aluno(JSONObject jsonObject) throws JSONException {
        idAluno = (jsonObject.isNull("IdAluno")) ? 0 : jsonObject.getInt("IdAluno");
        matricula = (jsonObject.isNull("Matricula")) ? "" : jsonObject.getString("Matricula");
        nome = (jsonObject.isNull("Nome")) ? "" : jsonObject.getString("Nome");
        tipoSanguineo = (jsonObject.isNull("TipoSanguineo")) ? "" : jsonObject.getString("TipoSanguineo");
        fatorRh = (jsonObject.isNull("FatorRh")) ? "" : jsonObject.getString("FatorRh");
        codTipoDocumento = (jsonObject.isNull("CodTipoDocumento")) ? "" : jsonObject.getString("CodTipoDocumento");
        documento = (jsonObject.isNull("Documento")) ? "" : jsonObject.getString("Documento");
        dataNascimento = (jsonObject.isNull("DataNascimento")) ? "" : jsonObject.getString("DataNascimento");
        codCelular = (jsonObject.isNull("CodCelular")) ? 0 : jsonObject.getInt("CodCelular");
        codCelular2 = (jsonObject.isNull("CodCelular2")) ? 0 : jsonObject.getInt("CodCelular2");
        codCelular3 = (jsonObject.isNull("CodCelular3")) ? 0 : jsonObject.getInt("CodCelular3");
        idResponsavel1 = (jsonObject.isNull("IdResponsavel1")) ? 0 : jsonObject.getInt("IdResponsavel1");
        responsavel1 = (jsonObject.isNull("Responsavel1")) ? "" : jsonObject.getString("Responsavel1");
        dddResponsavel1 = (jsonObject.isNull("DddResponsavel1")) ? "" : jsonObject.getString("DddResponsavel1");
        telefoneResponsavel1 = (jsonObject.isNull("TelefoneResponsavel1")) ? "" : jsonObject.getString("TelefoneResponsavel1");
        operadoraResponsavel1 = (jsonObject.isNull("OperadoraResponsavel1")) ? 0 : jsonObject.getInt("OperadoraResponsavel1");
        idResponsavel2 = (jsonObject.isNull("IdResponsavel2")) ? 0 : jsonObject.getInt("IdResponsavel2");
        responsavel2 = (jsonObject.isNull("Responsavel2")) ? "" : jsonObject.getString("Responsavel2");
        dddResponsavel2 = (jsonObject.isNull("DddResponsavel2")) ? "" : jsonObject.getString("DddResponsavel2");
        telefoneResponsavel2 = (jsonObject.isNull("TelefoneResponsavel2")) ? "" : jsonObject.getString("TelefoneResponsavel2");
        operadoraResponsavel2 = (jsonObject.isNull("OperadoraResponsavel2")) ? 0 : jsonObject.getInt("OperadoraResponsavel2");
        idResponsavel3 = (jsonObject.isNull("IdResponsavel3")) ? 0 : jsonObject.getInt("IdResponsavel3");
        responsavel3 = (jsonObject.isNull("Responsavel3")) ? "" : jsonObject.getString("Responsavel3");
        dddResponsavel3 = (jsonObject.isNull("DddResponsavel3")) ? "" : jsonObject.getString("DddResponsavel3");
        telefoneResponsavel3 = (jsonObject.isNull("TelefoneResponsavel3")) ? "" : jsonObject.getString("TelefoneResponsavel3");
        operadoraResponsavel3 = (jsonObject.isNull("OperadoraResponsavel3")) ? 0 : jsonObject.getInt("OperadoraResponsavel3");
        foto = (jsonObject.isNull("Foto")) ? "" : jsonObject.getString("Foto");
        ativo = (jsonObject.isNull("Ativo")) ? 0 : jsonObject.getInt("Ativo");
        saidaAutorizada = (jsonObject.isNull("SaidaAutorizada")) ? 0 : jsonObject.getInt("SaidaAutorizada");
        turma = (jsonObject.isNull("Turma")) ? "" : jsonObject.getString("Turma");
        titulo=  (jsonObject.isNull("Titulo")) ? "" : jsonObject.getString("Titulo");
        mensagem=  (jsonObject.isNull("Mensagem")) ? "" : jsonObject.getString("Mensagem");
        horaMensagem=  (jsonObject.isNull("HoraMensagem")) ? "" : jsonObject.getString("HoraMensagem");
        senhaResponsavel2=  (jsonObject.isNull("SenhaResponsavel2")) ? "" : jsonObject.getString("SenhaResponsavel2");



        // The list is created only inside this branch, so an empty array gives an empty list while
        // a missing key leaves the field null.
        if (!jsonObject.isNull("RelatorioFrequencia")) {
            frequencias = new ArrayList<>();
            JSONArray jsonArrayFrequencia = jsonObject.getJSONArray("RelatorioFrequencia");
            for (int j = 0; j < jsonArrayFrequencia.length(); j++) {
                // Each element must be a JSON object, or getJSONObject throws; parsing its
                // contents is left to the Frequencia constructor.
                JSONObject jsonObjectFrequencia = jsonArrayFrequencia.getJSONObject(j);
                Frequencia frequencia = new Frequencia(jsonObjectFrequencia);
                frequencias.add(frequencia);
            }
        }

    }

    public String getFoto() {
        return foto;
    }

    /**
     * Returns the internal list itself, not a copy, and may return null, so callers must check
     * before iterating.
     */
    public List<Frequencia> getFrequencias() {
        return frequencias;
    }

    public String getHoraMensagem() {
        return horaMensagem;
    }

    public String getMatricula() {
        return matricula;
    }

    public String getMensagem() {
        return mensagem;
    }

    public String getNome() {
        return nome;
    }

    public String getSenhaResponsavel2() {
        return senhaResponsavel2;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTurma() {
        return turma;
    }
}
