/*
 * Robolectric tests that drive the attendance screen, the message centre, the message detail and
 * the full-screen picture against the local test service started before each test. Each screen is
 * built with the extras the app itself passes. Its load is awaited through the swipe-refresh
 * indicator. Navigation is checked by the next intent the activity started. Every count asserted
 * here comes from that service's data: 28 passes for one student, two messages for that student,
 * and none for another student.
 */
package brirevio.com.br.martinsmeier;

import static brirevio.com.br.martinsmeier.TestSupport.context;
import static brirevio.com.br.martinsmeier.TestSupport.nextStarted;
import static brirevio.com.br.martinsmeier.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import brirevio.com.br.martinsmeier.model.Frequencia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Jobs 8, 9 and 10: attendance, the message centre and a message's detail. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceAndMessagesJobsTest {

    /**
     * Runs before every test so that each screen's load has a service to answer it.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startService();
    }

    /**
     * Builds the screen the way the profile screen opens it: a student id, a student name and a
     * login report for a fixed user. setup() runs create, start and resume, so the first load has
     * started by the time this returns.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, String matricula, String nome) throws Exception {
        Intent intent = new Intent(context(), screen).putExtra("matricula", matricula).putExtra("nome", nome)
                .putExtra("relatorio", TestSupport.report("998765432", "lima2024"));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A screen's load counts as finished once its swipe-refresh indicator stops, so this waits on
     * that rather than sleeping for a fixed time.
     */
    private static void loaded(SwipeRefreshLayout refresh) throws Exception {
        waitFor(() -> !refresh.isRefreshing());
    }

    /**
     * Reads the pass model behind a row rather than the rendered view, so sort order can be
     * checked without inflating rows.
     */
    private static String horario(ListView list, int position) {
        return ((Frequencia) list.getAdapter().getItem(position)).getHorario();
    }

    @Test
    public void attendanceListsTheLastFifteenDaysAndSortsThem() throws Exception {
        // Student 2024001 has passes inside the default window.
        MainActivity activity = open(MainActivity.class, "2024001", "Beatriz Souza");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh);
        loaded(refresh);
        ListView list = activity.findViewById(R.id.list_frequencia);
        assertEquals("Beatriz Souza", ((TextView) activity.findViewById(R.id.txt_nome_aluno_frequencia)).getText());
        // There are 28 passes across fifteen days; when rows exist, the empty-list text is
        // INVISIBLE rather than GONE.
        assertEquals(28, list.getAdapter().getCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.list_empty).getVisibility());
        // Inflates row 0 with no recycled view, to check how the movement type and the time are
        // bound.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("SAÍDA", ((TextView) row.findViewById(R.id.txtItemFrequenciaTipoMovimento)).getText());
        assertEquals(horario(list, 0), ((TextView) row.findViewById(R.id.txtItemFrequenciaHorario)).getText());

        // The oldest pass the service returns is 14 days before today at 07:05; today plus the 14
        // days before it make the fifteen-day window.
        Calendar oldest = Calendar.getInstance();
        oldest.add(Calendar.DAY_OF_YEAR, -14);
        // Formatted with the same dd/MM/yyyy pattern the pass times use, so the two can be
        // compared as text.
        String oldestPass = android.text.format.DateFormat.format("dd/MM/yyyy", oldest) + " 07:05";
        // The first FAB click sorts oldest first and puts that pass at row 0; the second click
        // reverses the order and moves it to the last row, index 27 of 28.
        activity.findViewById(R.id.fab).performClick();
        assertEquals(oldestPass, horario(list, 0));
        activity.findViewById(R.id.fab).performClick();
        assertEquals(oldestPass, horario(list, 27));

        // A refresh must replace the list rather than append to it, so the count stays at 28.
        TestSupport.pullToRefresh(refresh);
        loaded(refresh);
        assertEquals(28, list.getAdapter().getCount());

        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_main)).setSelectedItemId(R.id.action_home);
        // Home on the bottom bar starts the profile screen, and the intent must carry the login
        // report along.
        Intent home = nextStarted(activity);
        assertEquals(EscolhaPerfilActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(home.getSerializableExtra("relatorio"));
    }

    /** Picks a range in the filter's date-range dialog, from daysAgo days before today to today. */
    private static void filter(MainActivity activity, int daysAgo) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_main)).setSelectedItemId(R.id.action_filtro);
        // Showing the dialog is a fragment transaction, and running pending transactions makes the
        // fragment findable at once.
        activity.getFragmentManager().executePendingTransactions();
        // Found by the tag the navigation listener shows the dialog under, so both strings must
        // match.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("Datepickerdialog")).getDialog();
        // The picker widgets sit somewhere in the dialog's view tree; the parent of the first
        // DatePicker holds the start picker as child 0.
        ViewGroup pickers = findPickers(dialog.getWindow().getDecorView());
        // Only the start date is moved; the end stays on today, the date the dialog opened with.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -daysAgo);
        ((DatePicker) pickers.getChildAt(0)).updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        // Confirming hands the range to the activity, and idling the main looper runs whatever
        // that posts, such as a toast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the parent of the first DatePicker it meets, or null when
     * the tree has none.
     */
    private static ViewGroup findPickers(View view) {
        if (view instanceof DatePicker) return (ViewGroup) view.getParent();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewGroup found = findPickers(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void emptyAttendanceAndTheDateRangeFilter() throws Exception {
        // Student 2024003 has no passes in the default fifteen days but has two further back.
        MainActivity activity = open(MainActivity.class, "2024003", "Rafael Lima");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh);
        loaded(refresh);
        ListView list = activity.findViewById(R.id.list_frequencia);
        assertEquals(0, list.getAdapter().getCount());
        // With no rows, the empty-list text is VISIBLE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());

        // An 89-day range is accepted, and the reload is awaited until both older passes appear.
        filter(activity, 89);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.list_empty).getVisibility());

        // A 120-day range is refused with this toast, while the 89-day range above went through.
        filter(activity, 120);
        assertEquals("A diferença entre a data de início e fim deve ser menor que 90 dias.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The generic findViewById infers HtmlTextView from the return type, which saves a cast at
     * each call.
     */
    private static HtmlTextView html(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void messageCentreListsSortsAndRefreshesTheStudentsMessages() throws Exception {
        CentralMsgActivity activity = open(CentralMsgActivity.class, "2024001", "Beatriz Souza");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefreshcentralmsg);
        loaded(refresh);
        ListView list = activity.findViewById(R.id.list_central_msg);
        // There are two messages with the newest at row 0; it has a picture, so its picture view
        // is VISIBLE, while row 1 has none and its picture view is GONE.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Beatriz Souza", ((TextView) activity.findViewById(R.id.txt_nome_aluno_central_msg)).getText());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Reunião de pais", html(newest, R.id.txt_titulo_msg).getText().toString());
        assertTrue(html(newest, R.id.txt_body_msg).getText().toString().startsWith("A reunião de pais será na sexta-feira"));
        assertEquals(View.VISIBLE, html(newest, R.id.txt_imagem_msg).getVisibility());
        assertEquals(View.GONE, html(list.getAdapter().getView(1, null, list), R.id.txt_imagem_msg).getVisibility());

        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation_central_msg);
        // The first sort press puts the older message first and the second brings the newest back
        // to the top; the navigation listener passes its first-load flag once and then clears it.
        navigation.setSelectedItemId(R.id.action_ordenar);
        assertEquals("Feira de ciências", ((brirevio.com.br.martinsmeier.model.CentralMsg) list.getAdapter().getItem(0)).getTitulo());
        navigation.setSelectedItemId(R.id.action_ordenar);
        assertEquals("Reunião de pais", ((brirevio.com.br.martinsmeier.model.CentralMsg) list.getAdapter().getItem(0)).getTitulo());

        // A refresh keeps the two messages, replacing the list rather than appending to it.
        TestSupport.pullToRefresh(refresh);
        loaded(refresh);
        assertEquals(2, list.getAdapter().getCount());

        // Home on the bottom bar starts the profile screen.
        navigation.setSelectedItemId(R.id.action_home);
        assertEquals(EscolhaPerfilActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void messageCentreWithoutMessagesShowsTheEmptyText() throws Exception {
        // Student 2024003 has no messages, so the empty text shows once the load ends.
        CentralMsgActivity activity = open(CentralMsgActivity.class, "2024003", "Rafael Lima");
        loaded(activity.findViewById(R.id.swiperefreshcentralmsg));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty_central_msg).getVisibility());
    }

    @Test
    public void messageDetailShowsTheMessageAndItsPictureFullScreen() throws Exception {
        CentralMsgActivity centre = open(CentralMsgActivity.class, "2024001", "Beatriz Souza");
        loaded(centre.findViewById(R.id.swiperefreshcentralmsg));
        ListView list = centre.findViewById(R.id.list_central_msg);
        // "Saiba mais" on row 0 starts the detail screen, and the intent it started is then used
        // to build that screen the way the app would.
        list.getAdapter().getView(0, null, list).findViewById(R.id.txt_saiba_mais).performClick();
        Intent open = nextStarted(centre);
        assertEquals(CentralMsgDetalheActivity.class.getName(), open.getComponent().getClassName());

        CentralMsgDetalheActivity detail = Robolectric.buildActivity(CentralMsgDetalheActivity.class, open).setup().get();
        assertEquals("Reunião de pais", ((TextView) detail.findViewById(R.id.txt_titulo_msg_detalhe)).getText().toString());
        // The text is compared after trim, so whitespace at either end of the rendered HTML does
        // not fail the check.
        assertEquals("A reunião de pais será na sexta-feira, às 19h, no auditório.",
                ((TextView) detail.findViewById(R.id.txt_body_msg_detalhe)).getText().toString().trim());
        TextView picture = detail.findViewById(R.id.txt_imagem_msg_detalhe);
        // The picture lives in an ImageSpan inside the text; the wait ends when its drawable has a
        // non-zero height.
        waitFor(() -> ((Spanned) picture.getText()).getSpans(0, picture.length(), ImageSpan.class)[0]
                .getDrawable().getBounds().height() > 0);

        // The detail screen's FAB goes home to the profile screen.
        detail.findViewById(R.id.fab_central_msg_detalhe).performClick();
        assertEquals(EscolhaPerfilActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        picture.performClick();
        Intent fullScreen = nextStarted(detail);
        // base_url is the panel address from resources followed by the picture path.
        assertEquals(context().getString(R.string.URL_PAINEL) + "/aviso1.png", fullScreen.getStringExtra("base_url"));
        MsgFullScreenActivity photo = Robolectric.buildActivity(MsgFullScreenActivity.class, fullScreen).setup().get();
        ImageView photoView = photo.findViewById(R.id.iv_foto_full_screen);
        // The served test picture is 64 pixels high, so this waits for that bitmap to load.
        waitFor(() -> ((BitmapDrawable) photoView.getDrawable()).getBitmap().getHeight() == 64);

        View controls = photo.findViewById(R.id.fullscreen_content_controls);
        View content = photo.findViewById(R.id.fullscreen_content);
        // After 200 ms of looper time, the controls have hidden on their own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, controls.getVisibility());
        // A tap brings the controls back, and 400 ms of looper time pass before the check; the
        // next tap hides them with no wait.
        content.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, controls.getVisibility());
        content.performClick();
        assertEquals(View.GONE, controls.getVisibility());
    }

    @Test
    public void fullScreenPictureDoesNotHoldTheScreenWhileItDownloads() throws Exception {
        // Port 0 picks a free port. The thread accepts one request and holds it open without
        // answering until the test signals it or five seconds pass.
        try (ServerSocket slowPanel = new ServerSocket(0)) {
            AtomicBoolean answered = new AtomicBoolean();
            CountDownLatch testDone = new CountDownLatch(1);
            Thread panel = new Thread(() -> {
                try (Socket request = slowPanel.accept()) {
                    testDone.await(5, TimeUnit.SECONDS);
                    answered.set(true);
                    slowPanel.close();
                } catch (Exception e) {
                    // Any failure also counts as answered, so the thread still ends.
                    answered.set(true);
                }
            });
            panel.start();
            Intent intent = new Intent(context(), MsgFullScreenActivity.class)
                    .putExtra("base_url", "http://localhost:" + slowPanel.getLocalPort() + "/aviso1.png");
            // setup() returns while the request is still unanswered; if the picture were fetched
            // on the main thread, setup would wait up to five seconds and answered would already
            // be true.
            Robolectric.buildActivity(MsgFullScreenActivity.class, intent).setup();
            assertFalse(answered.get());
            // Releases the server thread, and join waits for that thread before the socket is
            // closed.
            testDone.countDown();
            panel.join();
        }
    }
}
