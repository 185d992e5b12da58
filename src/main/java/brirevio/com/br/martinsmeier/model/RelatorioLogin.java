/*
 * Extends ServiceData with a student list. The base constructor reads the result and error fields,
 * while alunos is not read from the JSON and stays null until setAlunos is called.
 */
package brirevio.com.br.martinsmeier.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatorioLogin extends ServiceData implements Serializable {


    private List<Aluno> alunos;

    public RelatorioLogin(JSONObject jsonObject) throws JSONException {
        super(jsonObject);

    }

    public void setAlunos(List<Aluno> alunos) {
        this.alunos = alunos;
    }

    public List<Aluno> getAlunos() {
        return alunos;
    }
}
