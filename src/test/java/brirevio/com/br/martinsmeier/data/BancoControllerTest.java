/*
 * Checks two BancoController rules under Robolectric. An insert with a null value returns false
 * and stores nothing. marcarAvisoVisualizado stamps today's dd/MM/yyyy date only on rows of the
 * given message id whose read date is still empty. The empty-list checks rely on the database
 * starting empty in each test.
 */
package brirevio.com.br.martinsmeier.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import brirevio.com.br.martinsmeier.model.CentralMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The local database rules the push and stored-list jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BancoControllerTest {
    /**
     * Built from Robolectric's application when the field is initialised, so each test instance
     * has its own controller.
     */
    private final BancoController banco = new BancoController(RuntimeEnvironment.getApplication());

    @Test
    public void rowsWithAMissingValueAreRefused() {
        // A null second argument makes the notification insert return false.
        assertFalse(banco.insertNotificacao("11/12/2026 07:05", null, "FREQ", "ENTRADA", "2024002"));
        // The null third argument makes this insert fail as well, and both tables stay empty.
        assertFalse(banco.insertAviso("Passeio", "Lucas Lima", null, "", "2024002", "AVIS", "5"));
        assertTrue(banco.getNotificacoes().isEmpty());
        assertTrue(banco.getAvisos().isEmpty());
    }

    @Test
    public void markingReadStampsTodayOnlyOnUnreadRowsOfThatMessage() {
        banco.insertAviso("A", "Ana", "m", "", "1", "AVIS", "7");
        banco.insertAviso("B", "Ana", "m", "", "1", "AVIS", "8");
        banco.insertAviso("C", "Ana", "m", "", "1", "AVIS", "7");
        banco.insertAviso("D", "Ana", "m", "", "1", "AVIS", "9");
        // Row D (id 9) is read first so it already has today's date before the call under test.
        banco.marcarAvisoVisualizado("9");
        // a read row keeps its first date
        new CriarBancoDados(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("UPDATE aviso SET dataVisualizacao = ? WHERE titulo = ?", new Object[]{"01/01/2020", "C"});

        // Of the id-7 rows, A is unread and gets today's date, while C must keep the 01/01/2020
        // set by the raw UPDATE. B (id 8) keeps a null date.
        banco.marcarAvisoVisualizado("7");
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        List<CentralMsg> avisos = banco.getAvisos();
        // The unread row B is expected at index 0, and the loop checks the other three rows in
        // whatever order they follow.
        assertEquals("B", avisos.get(0).getTitulo());
        assertNull(avisos.get(0).getDataVisualizacao());
        for (CentralMsg aviso : avisos.subList(1, 4)) {
            assertEquals(aviso.getTitulo().equals("C") ? "01/01/2020" : today, aviso.getDataVisualizacao());
        }
    }
}
