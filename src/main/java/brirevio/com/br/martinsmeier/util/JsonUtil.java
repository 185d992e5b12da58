/*
 * Turns JSON text from the server into model objects. Each method catches JSONException and prints
 * it instead of throwing. Callers then get whatever was built before the error: a partial or empty
 * list, or a null or partly filled RelatorioLogin.
 */
package brirevio.com.br.martinsmeier.util;

import com.baoyachi.stepview.bean.StepBean;

import brirevio.com.br.martinsmeier.model.Aluno;
import brirevio.com.br.martinsmeier.model.CentralMsg;
import brirevio.com.br.martinsmeier.model.Frequencia;
import brirevio.com.br.martinsmeier.model.RelatorioLogin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static List<CentralMsg> parseCentralMsgs(String strJson) {
        List<CentralMsg> centralMsgList = new ArrayList<>();
        JSONArray jsonArray = null;
        JSONObject jsonWithCentralMsgsArray;

        try {
            // The input must be the text of a JSON array; wrapping it as the value of "resultado"
            // turns "[{...},{...}]" into {"resultado":[{...},{...}]}. Anything else fails here or
            // at getJSONArray and yields an empty list.
            jsonWithCentralMsgsArray = new JSONObject("{ \"resultado\" : " + strJson + " }");

            jsonArray = jsonWithCentralMsgsArray.getJSONArray("resultado");
            JSONObject jsonObject = null;

            // The catch sits outside the loop, so an element that is not an object ends parsing
            // and the list keeps only the items before it.
            for (int index = 0; index < jsonArray.length(); index++) {
                jsonObject = jsonArray.getJSONObject(index);

                CentralMsg centralMsg = new CentralMsg(jsonObject);
                centralMsgList.add(centralMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return centralMsgList;
    }

    public static List<Frequencia> parseFrequencias(String strJson) {
        List<Frequencia> frequenciaList = new ArrayList<>();
        JSONArray jsonArray = null;
        JSONObject jsonWithFrequenciaArray;

        try {
            // Same wrapping as parseCentralMsgs, so the same array-only rule and partial-list
            // result apply.
            jsonWithFrequenciaArray = new JSONObject("{ \"resultado\" : " + strJson + " }");

            jsonArray = jsonWithFrequenciaArray.getJSONArray("resultado");
            JSONObject jsonObject = null;

            for (int index = 0; index < jsonArray.length(); index++) {
                jsonObject = jsonArray.getJSONObject(index);

                Frequencia frequencia = new Frequencia(jsonObject);
                frequenciaList.add(frequencia);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  frequenciaList;
    }

    public static List<StepBean> parseStepBeans(String strJson) {
        List<StepBean> stepBeanList = new ArrayList<>();
        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(strJson);
            for(int i = 0;i<jsonArray.length();i++){
                JSONObject object = jsonArray.getJSONObject(i);
                String key = object.optString("key");
                String value = object.optString("value");

                // key is a yyyy-MM-dd date, shown as dd/MM
                String[] dataArray = key.split("-");
                // The key's third and second dash-separated parts, trimmed, become the label: a
                // key "a-b-c" gives "c/b".
                String data = dataArray[2].trim() + "/" + dataArray[1].trim();

                // PRESENTE maps to 1 and RECESSO to -1; any other value, including a missing one
                // read as "", stays 0. StepViewAsyncTask draws these states as a check, a filled
                // circle and a red cross.
                Integer valor = 0;
                if(value.equals("PRESENTE")) {
                    valor = 1;
                }
                if(value.equals("RECESSO")) {
                    valor = -1;
                }

                StepBean stepBean = new StepBean(data, valor);
                stepBeanList.add(stepBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  stepBeanList;
    }

    public static RelatorioLogin parseRelatorioLogin(String strJson) {
        JSONObject jsonWithRelatorioLogin;
        RelatorioLogin relatorioLogin = null;
        JSONArray jsonArrayFromAlunoList = null;

        try {
            jsonWithRelatorioLogin = new JSONObject(strJson);

            // The student list is read only when the result flag is true, so a failed login
            // returns a RelatorioLogin with no alunos set. A top-level parse error returns null;
            // an error inside "listaAluno" returns the object without its list.
            relatorioLogin = new RelatorioLogin(jsonWithRelatorioLogin);

            if (relatorioLogin.getResultado()) {
                List<Aluno> alunoList = new ArrayList<>();

                jsonArrayFromAlunoList = jsonWithRelatorioLogin.getJSONArray("listaAluno");
                for (int index = 0; index < jsonArrayFromAlunoList.length(); index++) {
                    JSONObject jsonObject = jsonArrayFromAlunoList.getJSONObject(index);

                    Aluno aluno = new Aluno(jsonObject);
                    alunoList.add(aluno);
                }

                relatorioLogin.setAlunos(alunoList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return relatorioLogin;
    }
}
