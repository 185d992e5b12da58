/*
 * Robolectric tests for the profile screen and the terms screen, run against the local service
 * started before each test. Users are saved with TestSupport.saveUser before the screen is built
 * from a login report. The cards, the push registration and the reload on return are checked
 * against that service's data. Two tests stop the service to check that the screen keeps what it
 * already shows.
 */
package brirevio.com.br.martinsmeier;

import static brirevio.com.br.martinsmeier.TestSupport.context;
import static brirevio.com.br.martinsmeier.TestSupport.nextStarted;
import static brirevio.com.br.martinsmeier.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyachi.stepview.HorizontalStepView;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import brirevio.com.br.martinsmeier.model.RelatorioLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/** Jobs 7 and 14: the profile screen and the terms of use. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with a running service, and the tests that stop it do so themselves.
        TestSupport.startService();
    }

    /**
     * Returns the controller rather than the activity, so a test can later drive pause, stop,
     * restart and resume.
     */
    private static ActivityController<EscolhaPerfilActivity> profile(RelatorioLogin report) {
        Intent intent = new Intent(context(), EscolhaPerfilActivity.class).putExtra("relatorio", report);
        return Robolectric.buildActivity(EscolhaPerfilActivity.class, intent).setup();
    }

    /**
     * Builds the row at a position with no recycled view, so its bound content can be read without
     * scrolling.
     */
    private static View card(EscolhaPerfilActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list_Escolha_Perfil_Alunos);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsOneCardPerStudentAndRegistersForPush() throws Exception {
        // The saved user matches the report: user 998765432, who has two students.
        TestSupport.saveUser("998765432", "lima2024");
        EscolhaPerfilActivity activity = profile(TestSupport.report("998765432", "lima2024")).get();

        ListAdapter cards = ((ListView) activity.findViewById(R.id.list_Escolha_Perfil_Alunos)).getAdapter();
        assertEquals(2, cards.getCount());
        View lucas = card(activity, 0);
        assertEquals("Lucas Lima", text(lucas, R.id.txt_itemPerfilNome));
        assertEquals("8º Ano B", text(lucas, R.id.txt_perfil_turma));
        // Each card shows two movements, SAÍDA in red_600 and ENTRADA in green_600.
        assertEquals("SAÍDA", text(lucas, R.id.txt_perfil_tipo_movimento));
        assertEquals(context().getColor(R.color.red_600),
                ((TextView) lucas.findViewById(R.id.txt_perfil_tipo_movimento)).getCurrentTextColor());
        assertEquals("ENTRADA", text(lucas, R.id.txt_perfil_tipo_movimento1));
        assertEquals(context().getColor(R.color.green_600),
                ((TextView) lucas.findViewById(R.id.txt_perfil_tipo_movimento1)).getCurrentTextColor());
        assertEquals("Passeio ao museu", text(lucas, R.id.txt_perfil_titulo_aviso));
        assertTrue(text(lucas, R.id.txt_perfil_aviso).startsWith("Traga a autorização"));

        View rafael = card(activity, 1);
        // Rafael has no notices, so his card shows its empty-notice text; his photo loads
        // asynchronously and is 64 pixels wide.
        assertEquals(View.VISIBLE, rafael.findViewById(R.id.txt_perfil_aviso_vazia).getVisibility());
        ImageView photo = rafael.findViewById(R.id.img_itemPerfilFoto);
        waitFor(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 64);

        // Asks for the same push token the screen registers with.
        String token = GoogleCloudMessaging.getInstance(activity).getToken(activity.getString(R.string.SenderId));
        // Waits until the backend has recorded a registration whose handle is that token and whose
        // single tag is usuario: followed by the saved user's login.
        waitFor(() -> TestSupport.get("/backend/api/register")
                .contains("{\"Handle\": \"" + token + "\", \"Tags\": [\"usuario:998765432\"]}"));

        // The attendance link opens MainActivity for Lucas's id, 2024002, and the notices link
        // opens the message centre with his name.
        lucas.findViewById(R.id.linear_layout_frequencia).performClick();
        Intent attendance = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), attendance.getComponent().getClassName());
        assertEquals("2024002", attendance.getStringExtra("matricula"));
        lucas.findViewById(R.id.linear_layout_avisos).performClick();
        Intent messages = nextStarted(activity);
        assertEquals(CentralMsgActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("Lucas Lima", messages.getStringExtra("nome"));
    }

    @Test
    public void oneStudentShowsTheWeekInTheStepView() throws Exception {
        // A user with a single student; the screen then shows the week in the step view.
        TestSupport.saveUser("991234567", "991234567");
        EscolhaPerfilActivity activity = profile(TestSupport.report("991234567", "991234567")).get();

        Calendar monday = Calendar.getInstance();
        // Moves back to this week's Monday, treating Sunday as the end of the week. MONDAY is 2
        // and SUNDAY is 1, so a Wednesday (4) adds 2-4 = -2 days and a Sunday adds 2-1-7 = -6
        // days.
        monday.add(Calendar.DAY_OF_YEAR, Calendar.MONDAY - monday.get(Calendar.DAY_OF_WEEK) - (monday.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : 0));
        String label = new SimpleDateFormat("dd/MM").format(monday.getTime());
        // The first step label is that Monday as dd/MM; it is set only after the week loads, hence
        // the wait.
        waitFor(() -> label.equals(((TextView) activity.findViewById(R.id.tv_step1)).getText().toString()));
        HorizontalStepView steps = activity.findViewById(R.id.horizontal_step_view);
        // The step view has six children, and the second child of the first one also shows the
        // Monday.
        assertEquals(6, steps.getChildCount());
        assertEquals(label, ((TextView) ((ViewGroup) steps.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void weekIsLeftAsItIsWhenTheServiceIsDown() throws Exception {
        RelatorioLogin report = TestSupport.report("991234567", "991234567");
        // The service is stopped before the screen is built, so the week load fails.
        TestSupport.stopService();
        TextView day = profile(report).get().findViewById(R.id.tv_step1);
        String before = day.getText().toString();
        AtomicBoolean weekTaskDone = new AtomicBoolean();
        // SERIAL_EXECUTOR runs one task at a time in queue order, so this marker runs only after
        // the tasks queued before it; idling the main looper then runs whatever they posted.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> weekTaskDone.set(true));
        waitFor(weekTaskDone::get);
        shadowOf(Looper.getMainLooper()).idle();
        // A failed load leaves the day label as it was.
        assertEquals(before, day.getText().toString());
    }

    @Test
    public void fabShowsTheOtherTwoWhichOpenNotificationsAndTerms() throws Exception {
        TestSupport.saveUser("991234567", "991234567");
        EscolhaPerfilActivity activity = profile(TestSupport.report("991234567", "991234567")).get();
        View notifications = activity.findViewById(R.id.fab_perfil1);
        View terms = activity.findViewById(R.id.fab_privacidade);

        // The main FAB toggles the other two, and the first press shows them.
        activity.findViewById(R.id.fab_perfil).performClick();
        assertEquals(View.VISIBLE, notifications.getVisibility());
        assertEquals(View.VISIBLE, terms.getVisibility());

        // One of them opens ControleNotificacoesActivity and the other opens PrivacidadeActivity.
        notifications.performClick();
        assertEquals(ControleNotificacoesActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        terms.performClick();
        assertEquals(PrivacidadeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // A second press hides both, as GONE rather than INVISIBLE.
        activity.findViewById(R.id.fab_perfil).performClick();
        assertEquals(View.GONE, notifications.getVisibility());
        assertEquals(View.GONE, terms.getVisibility());
    }

    @Test
    public void comingBackReloadsStudentsThroughTheService() throws Exception {
        // The saved user differs from the report's user: the screen first shows the report's two
        // students, then on return reloads through the service with the saved user's login, whose
        // one student is Beatriz.
        TestSupport.saveUser("997654321", "ana/2024");
        ActivityController<EscolhaPerfilActivity> controller = profile(TestSupport.report("998765432", "lima2024"));
        ListView list = controller.get().findViewById(R.id.list_Escolha_Perfil_Alunos);
        assertEquals(2, list.getAdapter().getCount());

        // Drives the lifecycle the way leaving and coming back would; the activity is not
        // recreated, so the ListView read earlier is still the one on screen.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Beatriz Souza", ((TextView) card(controller.get(), 0).findViewById(R.id.txt_itemPerfilNome)).getText());

        // With the service down the reload fails, and the one card already shown stays.
        TestSupport.stopService();
        controller.pause().stop().restart().start().resume();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void termsOfUseHaveTheirToolbarAndUpClosesThem() {
        PrivacidadeActivity terms = Robolectric.buildActivity(PrivacidadeActivity.class).setup().get();
        Toolbar toolbar = terms.findViewById(R.id.toolbar_privacidade);
        // The toolbar is installed as the support action bar, so both return the same title
        // object.
        assertEquals("TERMOS DE USO", toolbar.getTitle().toString());
        assertSame(toolbar.getTitle(), terms.getSupportActionBar().getTitle());
        // The Up arrow is shown, and selecting home finishes the activity.
        assertTrue((terms.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(terms).clickMenuItem(android.R.id.home);
        assertTrue(terms.isFinishing());
    }
}
