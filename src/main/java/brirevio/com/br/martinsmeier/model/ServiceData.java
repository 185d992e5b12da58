/*
 * Reads the common status part of a service response: the Resultado flag and two error strings.
 * getBoolean and getString throw JSONException when a key is missing, so a response lacking any of
 * the three keys fails construction.
 */
package brirevio.com.br.martinsmeier.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceData implements Serializable {

    private boolean resultado;
    private String detalheErro;
    private String mensagemErro;

    public ServiceData(JSONObject jsonObject) throws JSONException {
        resultado = jsonObject.getBoolean("Resultado");
        detalheErro = jsonObject.getString("DetalheErro");
        mensagemErro = jsonObject.getString("MensagemErro");

    }

    public boolean getResultado() {
        return resultado;
    }

    public String getMensagemErro() {
        return mensagemErro;
    }

}
