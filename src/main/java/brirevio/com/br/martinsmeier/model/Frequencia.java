package brirevio.com.br.martinsmeier.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One pass through the school's gate, built from the service JSON. Missing or null fields become "".
 */
public class Frequencia implements Serializable {

    /**
     * None of the three fields is ever null after construction, so callers can compare them
     * without null checks.
     */
    private String horario;
    private String tipoMovimento;
    private String tipoPassagem;

    public Frequencia(JSONObject jsonObject) throws JSONException {
        // isNull is true for an absent key as well as for JSON null, so getString is called only
        // when a value is present.
        horario = (jsonObject.isNull("Horario")) ? "" : jsonObject.getString("Horario");
        tipoMovimento = (jsonObject.isNull("TipoMovimento")) ? "" : jsonObject.getString("TipoMovimento");
        tipoPassagem = (jsonObject.isNull("TipoPassagem")) ? "" : jsonObject.getString("TipoPassagem");
    }

    /**
     * Date and time of the pass, dd/MM/yyyy HH:mm.
     */
    public String getHorario() {
        return horario;
    }

    public String getTipoMovimento() {
        return tipoMovimento;
    }

    public String getTipoPassagem() {
        return tipoPassagem;
    }
}
