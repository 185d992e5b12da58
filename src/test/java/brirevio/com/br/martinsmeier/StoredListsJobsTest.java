/*
 * Fills the app's local database through BancoController, then checks how three screens list the
 * stored attendance passes and notices, in what order, and where a tap or a home button leads.
 * Each test saves the account whose report lists two students, which the intents to the profile
 * chooser and attendance screens are checked to carry. Refreshes go through
 * TestSupport.pullToRefresh, which calls the screen's own refresh listener by reflection.
 * nextStarted waits for any start that happens in the background.
 */
package brirevio.com.br.martinsmeier;

import static brirevio.com.br.martinsmeier.TestSupport.context;
import static brirevio.com.br.martinsmeier.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import brirevio.com.br.martinsmeier.data.BancoController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** Jobs 11, 12 and 13: notification control, stored notices and stored passes. */
@RunWith(RobolectricTestRunner.class)
public class StoredListsJobsTest {
    /**
     * Opened on the application context, so the rows inserted here are the rows the screens are
     * checked to show.
     */
    private BancoController banco;

    @Before
    public void setUp() throws Exception {
        TestSupport.startService();
        TestSupport.saveUser("998765432", "lima2024");
        banco = new BancoController(context());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Asks the adapter for a new row with no recycled view, so a row can be read even when the
     * ListView has not laid it out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void notificationControlShowsStoredPassesAndNoticesInTabs() throws Exception {
        banco.insertNotificacao("11/12/2026 07:05", "Lucas Lima", "FREQ", "ENTRADA", "2024002");
        ControleNotificacoesActivity activity = Robolectric.buildActivity(ControleNotificacoesActivity.class).setup().get();
        // Idles the main looper for 100 ms so both tab pages are filled before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals("Frequência", tabs.getTabAt(0).getText().toString());
        assertEquals("Avisos", tabs.getTabAt(1).getText().toString());
        ListView passes = activity.findViewById(R.id.list_controle_notificacoes_frequencia);
        assertEquals(1, passes.getAdapter().getCount());
        assertEquals("Lucas Lima", text(row(passes, 0), R.id.txtControleNotificacaoNomeAluno));
        // No notice is stored yet, so the notices page shows its empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty_controle_notificacoes_avisos).getVisibility());

        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());

        // A notice inserted after the screen exists appears only after the notices page refreshes.
        banco.insertAviso("Passeio", "Lucas Lima", "Traga a autorização", "", "2024002", "AVIS", "5");
        TestSupport.pullToRefresh(activity.findViewById(R.id.swiperefreshcontrolenotificacoesavisos));
        ListView notices = activity.findViewById(R.id.list_controle_notificacoes_avisos);
        assertEquals(1, notices.getAdapter().getCount());
        assertEquals("Passeio", text(row(notices, 0), R.id.txt_controle_aviso_titulo_msg));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.list_empty_controle_notificacoes_avisos).getVisibility());
        // pullToRefresh turned refreshing on, so false here shows the screen turned it off when
        // the reload finished.
        assertEquals(false, ((SwipeRefreshLayout) activity.findViewById(R.id.swiperefreshcontrolenotificacoesavisos)).isRefreshing());

        banco.insertNotificacao("11/12/2026 12:30", "Lucas Lima", "FREQ", "SAÍDA", "2024002");
        TestSupport.pullToRefresh(activity.findViewById(R.id.swiperefreshcontrolenotificacoes));
        // The pass inserted last, with the later time, takes row 0.
        assertEquals("SAÍDA", text(row(passes, 0), R.id.txtItemControleNotificacaoTipoMovimento));

        for (int fab : new int[]{R.id.fab_controle_frequencia_home, R.id.fab_controle_avisos_home}) {
            activity.findViewById(fab).performClick();
            // nextStarted removes each intent, so each home button is checked on its own start.
            Intent home = nextStarted(activity);
            assertEquals(EscolhaPerfilActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(2, ((brirevio.com.br.martinsmeier.model.RelatorioLogin) home.getSerializableExtra("relatorio")).getAlunos().size());
        }
    }

    @Test
    public void storedNoticesComeUnreadFirstAndATapMarksOneReadAndOpensTheCentre() throws Exception {
        banco.insertAviso("Reunião de pais", "Beatriz Souza", "Sexta, 19h", "aviso1.png", "2024001", "AVIS", "7");
        banco.insertAviso("Passeio", "Lucas Lima", "Traga a autorização", "", "2024002", "AVIS", "5");
        // Notice 7 is marked seen; notice 5 stays unseen.
        banco.marcarAvisoVisualizado("7");
        ActivityController<AvisosActivity> controller = Robolectric.buildActivity(AvisosActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.list_avisos);

        assertEquals(2, list.getAdapter().getCount());
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The unseen notice comes first and hides its seen-date view. The seen one shows today's
        // date in dd/MM/yyyy form.
        assertEquals("Passeio", text(row(list, 0), R.id.txt_aviso_titulo_msg));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txt_data_visualizacao).getVisibility());
        assertEquals(today, text(row(list, 1), R.id.txt_data_visualizacao));

        View unread = row(list, 0);
        list.performItemClick(unread, 0, 0);
        // Tapping the unseen row opens the message centre with that notice's enrolment and id.
        Intent centre = nextStarted(controller.get());
        assertEquals(CentralMsgActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals("2024002", centre.getStringExtra("matricula"));
        assertEquals("5", centre.getStringExtra("_id"));

        // After a stop and restart, both rows carry today's date, which shows the tap marked
        // notice 5 as seen.
        controller.pause().stop().restart().start().resume();
        for (int i = 0; i < 2; i++) {
            assertEquals(today, text(row(list, i), R.id.txt_data_visualizacao));
        }
    }

    @Test
    public void storedPassesOpenTheStudentsAttendance() throws Exception {
        banco.insertNotificacao("11/12/2026 07:05", "Lucas Lima", "FREQ", "ENTRADA", "2024002");
        NotificacoesActivity activity = Robolectric.buildActivity(NotificacoesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_notificacoes);
        assertEquals("ENTRADA", text(row(list, 0), R.id.txtItemNotificacaoTipoMovimento));
        assertEquals("11/12/2026 07:05", text(row(list, 0), R.id.txtItemNotificacaoDataHora));

        // Tapping a pass opens the attendance screen with the student's enrolment, the name and
        // the login report.
        list.performItemClick(row(list, 0), 0, 0);
        Intent attendance = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), attendance.getComponent().getClassName());
        assertEquals("2024002", attendance.getStringExtra("matricula"));
        assertEquals("Lucas Lima", attendance.getStringExtra("nome"));
        assertEquals(2, ((brirevio.com.br.martinsmeier.model.RelatorioLogin) attendance.getSerializableExtra("relatorio")).getAlunos().size());
    }
}
