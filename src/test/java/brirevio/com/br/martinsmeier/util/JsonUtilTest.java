/*
 * Checks JsonUtil's parsers on fixed strings. parseRelatorioLogin maps the login report and its
 * students, and parseStepBeans turns week days into step labels and states. parseCentralMsgs and
 * parseFrequencias must cope with bad input. Null or missing fields come back as empty strings.
 * Text that is not JSON gives null or an empty list rather than an exception.
 */
package brirevio.com.br.martinsmeier.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baoyachi.stepview.bean.StepBean;

import brirevio.com.br.martinsmeier.model.Aluno;
import brirevio.com.br.martinsmeier.model.CentralMsg;
import brirevio.com.br.martinsmeier.model.RelatorioLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The parsing rules the sign-in, profile and message jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void loginReportCarriesStudentsOnlyWhenAccepted() {
        // Foto is null, and matricula and the frequency's movement type are absent, yet each reads
        // as an empty string. The TipoMovimento key does not fill getTipoPassagem.
        RelatorioLogin accepted = JsonUtil.parseRelatorioLogin("{\"Resultado\":true,\"DetalheErro\":\"\",\"MensagemErro\":\"\","
                + "\"listaAluno\":[{\"Nome\":\"Ana\",\"Foto\":null,\"OperadoraResponsavel1\":3,"
                + "\"RelatorioFrequencia\":[{\"Horario\":\"01/02/2026 07:00\",\"TipoMovimento\":\"ENTRADA\"}]}]}");
        Aluno aluno = accepted.getAlunos().get(0);
        assertEquals("Ana", aluno.getNome());
        assertEquals("", aluno.getFoto());
        assertEquals("", aluno.getMatricula());
        assertEquals("01/02/2026 07:00", aluno.getFrequencias().get(0).getHorario());
        assertEquals("", aluno.getFrequencias().get(0).getTipoPassagem());

        // A refused login keeps its error message, and with listaAluno null the student list is
        // null.
        RelatorioLogin refused = JsonUtil.parseRelatorioLogin(
                "{\"Resultado\":false,\"DetalheErro\":\"\",\"MensagemErro\":\"Usuário ou senha inválidos.\",\"listaAluno\":null}");
        assertEquals("Usuário ou senha inválidos.", refused.getMensagemErro());
        assertNull(refused.getAlunos());

        // A non-JSON body gives null instead of a report.
        assertNull(JsonUtil.parseRelatorioLogin("<html>erro</html>"));
    }

    @Test
    public void weekDaysBecomeStepsWithTheirState() {
        // Each key is rewritten as dd/MM, so 2026-03-09 gives 09/03. PRESENTE maps to state 1,
        // AUSENTE to 0 and RECESSO to -1.
        List<StepBean> steps = JsonUtil.parseStepBeans("[{\"key\":\"2026-03-09\",\"value\":\"PRESENTE\"},"
                + "{\"key\":\"2026-03-10\",\"value\":\"RECESSO\"},{\"key\":\"2026-03-11\",\"value\":\"AUSENTE\"}]");
        assertEquals(3, steps.size());
        assertEquals("09/03", steps.get(0).getName());
        assertEquals(1, steps.get(0).getState());
        assertEquals(-1, steps.get(1).getState());
        assertEquals(0, steps.get(2).getState());
    }

    @Test
    public void messagesParsedBeforeABadOneAreKept() {
        // The second message lacks Mensagem, so parsing stops there, but the first message is
        // kept. Its numeric Id 4 also becomes the string id "4".
        List<CentralMsg> messages = JsonUtil.parseCentralMsgs("[{\"Id\":4,\"Titulo\":\"T\",\"Mensagem\":\"M\",\"Imagem\":\"\"},"
                + "{\"Id\":5,\"Titulo\":\"Sem mensagem\"}]");
        assertEquals(1, messages.size());
        assertEquals(4, messages.get(0).getId());
        assertEquals("4", messages.get(0).getIdPedidoMensagem());
        // Input that is not JSON gives an empty list rather than throwing.
        assertEquals(0, JsonUtil.parseFrequencias("não é json").size());
    }
}
