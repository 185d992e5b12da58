/*
 * Drives the sign-in screens under Robolectric against a local HTTP service and checks what each
 * screen does: which activity it starts next, which toasts and dialogs it shows, and what it
 * writes to shared preferences. TestSupport starts that service before each test. Background work
 * is awaited through TestSupport.waitFor and nextStarted, which keep idling the main looper until
 * a condition holds or 15 seconds pass. Shared preferences carry state between screens: the intro
 * flag, the saved user and password, and the recovery attempt counter. The helpers here seed these
 * values before a screen is built, so the screen reads them when it is created.
 */
package brirevio.com.br.martinsmeier;

import static brirevio.com.br.martinsmeier.TestSupport.context;
import static brirevio.com.br.martinsmeier.TestSupport.nextStarted;
import static brirevio.com.br.martinsmeier.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import brirevio.com.br.martinsmeier.model.RelatorioLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 6: start, first-run intro, log in, how to access, privacy policy, password recovery. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * Runs before every test. startService launches the Python service only when none answers on
     * the configured URL, so one process serves every test in the run.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startService();
    }

    /**
     * Writes the same flag the first-run test waits for the login screen to clear. A login screen
     * built after this call does not open the intro, so the first activity it starts is whatever
     * the test triggers.
     */
    private static void introAlreadyShown() {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("primeiroLoginNoAPP", false).commit();
    }

    /**
     * Returns -1 when the counter was never written.
     */
    private static int recoveryAttempts() {
        return context().getSharedPreferences("recuperacao_senha", Context.MODE_PRIVATE).getInt("tentativas", -1);
    }

    /**
     * Seeds the counter before a screen is built. With 3, the login screens refuse recovery
     * outright. With 1, two more wrong answers reach the limit.
     */
    private static void setRecoveryAttempts(int attempts) {
        context().getSharedPreferences("recuperacao_senha", Context.MODE_PRIVATE).edit().putInt("tentativas", attempts).commit();
    }

    /**
     * The saved credentials must be ones the service accepts. The splash then logs in by itself,
     * passes the parsed report in the "relatorio" extra and finishes.
     */
    @Test
    public void splashLogsInWithSavedUserAndOpensProfile() throws Exception {
        TestSupport.saveUser("998765432", "lima2024");
        DarkSplashActivity splash = Robolectric.buildActivity(DarkSplashActivity.class).setup().get();

        // Polls until the splash has started something, because its login call runs in the
        // background.
        Intent next = nextStarted(splash);
        assertEquals(EscolhaPerfilActivity.class.getName(), next.getComponent().getClassName());
        RelatorioLogin report = (RelatorioLogin) next.getSerializableExtra("relatorio");
        assertEquals(2, report.getAlunos().size());
        assertEquals("Lucas Lima", report.getAlunos().get(0).getNome());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithRefusedSavedUserOpensLogin() throws Exception {
        // Only the password differs from the accepted one, so the refusal sends the splash to the
        // login screen instead of the profile chooser.
        TestSupport.saveUser("998765432", "senha-antiga");
        DarkSplashActivity splash = Robolectric.buildActivity(DarkSplashActivity.class).setup().get();

        assertEquals(DarkLoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void introShowsOnFirstRunOnlyAndItsButtonsOpenLogin() throws Exception {
        // No intro flag is seeded here, so this login screen treats the run as the first one and
        // opens the intro.
        DarkLoginActivity login = Robolectric.buildActivity(DarkLoginActivity.class).setup().get();
        Intent intro = nextStarted(login);
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // The flag may be stored after the intro is started, so it is polled. The final check
        // depends on it being false.
        waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("primeiroLoginNoAPP", true));

        // The same intent builds two separate intro instances, one for the library's skip button
        // and one for its done button.
        IntroActivity skip = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        skip.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        assertEquals(DarkLoginActivity.class.getName(), nextStarted(skip).getComponent().getClassName());
        assertTrue(skip.isFinishing());

        IntroActivity done = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        done.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertEquals(DarkLoginActivity.class.getName(), nextStarted(done).getComponent().getClassName());

        // A third login screen must start nothing. nextStarted cannot prove that nothing was
        // started, so the sleep and the looper idle give any delayed start half a second to appear
        // before the null check.
        DarkLoginActivity again = Robolectric.buildActivity(DarkLoginActivity.class).setup().get();
        SystemClock.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** Runs log in on a login screen: empty field, refused password, then good user and password. */
    private static void logIn(Class<? extends Activity> screen) throws Exception {
        introAlreadyShown();
        // A nonzero counter lets the last check show that a successful login resets it to 0.
        setRecoveryAttempts(2);
        Activity login = Robolectric.buildActivity(screen).setup().get();
        EditText user = login.findViewById(R.id.et_viewlogin_usuario);
        EditText password = login.findViewById(R.id.et_viewlogin_senha);
        View enter = login.findViewById(R.id.bt_viewlogin_entrar);

        user.setText("991234567");
        // With the password empty, the screen rejects the input and shows its toast synchronously,
        // so the toast is read without waiting.
        enter.performClick();
        assertEquals("Informe os dados de Usuário e Senha corretamente.", ShadowToast.getTextOfLatestToast());

        password.setText("errada");
        enter.performClick();
        // Read right after the click, before the looper idles: the enter button is hidden while
        // the request runs.
        assertEquals(View.GONE, enter.getVisibility());
        waitFor(() -> "Usuário ou senha inválidos.".equals(ShadowToast.getTextOfLatestToast()));
        // Once the error toast has arrived, the button is back and the progress bar is hidden, so
        // the user can try again on the same screen.
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
        assertFalse(login.isFinishing());

        // For this account, the password the service is expected to accept equals the user name.
        password.setText("991234567");
        enter.performClick();
        Intent next = nextStarted(login);
        assertEquals(EscolhaPerfilActivity.class.getName(), next.getComponent().getClassName());
        RelatorioLogin report = (RelatorioLogin) next.getSerializableExtra("relatorio");
        assertEquals("Beatriz Souza", report.getAlunos().get(0).getNome());
        // Both preference files now hold the credentials the splash reads, and the recovery
        // counter is back to 0.
        assertEquals("991234567", context().getSharedPreferences("usuario", Context.MODE_PRIVATE).getString("usuario", ""));
        assertEquals("991234567", context().getSharedPreferences("senha", Context.MODE_PRIVATE).getString("senha", ""));
        assertEquals(0, recoveryAttempts());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInOnDarkLoginScreen() throws Exception {
        logIn(DarkLoginActivity.class);
    }

    @Test
    public void logInOnLoginScreen() throws Exception {
        // The same steps run on the second login screen, so both screens must share these view ids
        // and messages.
        logIn(LoginActivity.class);
    }

    @Test
    public void passwordWithASlashLogsInOnLoginAndThenFromTheSplash() throws Exception {
        // TestSupport.report puts the password raw into the /Login/user/password/gcm path, where a
        // slash would split a segment. Both the login screen and the splash, which reads the saved
        // password, must still get through with it.
        introAlreadyShown();
        DarkLoginActivity login = Robolectric.buildActivity(DarkLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_viewlogin_usuario)).setText("997654321");
        ((EditText) login.findViewById(R.id.et_viewlogin_senha)).setText("ana/2024");
        login.findViewById(R.id.bt_viewlogin_entrar).performClick();
        assertEquals(EscolhaPerfilActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        DarkSplashActivity splash = Robolectric.buildActivity(DarkSplashActivity.class).setup().get();
        assertEquals(EscolhaPerfilActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void withTheServiceDownSignInScreensStayUsable() throws Exception {
        introAlreadyShown();
        // stopService ends only the process this run started, after which every request fails to
        // connect.
        TestSupport.stopService();
        TestSupport.saveUser("991234567", "991234567");
        DarkSplashActivity splash = Robolectric.buildActivity(DarkSplashActivity.class).setup().get();
        // Even with accepted saved credentials, the splash falls back to the login screen when the
        // service cannot be reached.
        assertEquals(DarkLoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        for (Class<? extends Activity> screen : new Class[]{DarkLoginActivity.class, LoginActivity.class}) {
            // Toasts are reset for each screen so that the wait sees this screen's connection
            // error and not the previous iteration's.
            ShadowToast.reset();
            Activity login = Robolectric.buildActivity(screen).setup().get();
            ((EditText) login.findViewById(R.id.et_viewlogin_usuario)).setText("991234567");
            ((EditText) login.findViewById(R.id.et_viewlogin_senha)).setText("991234567");
            View enter = login.findViewById(R.id.bt_viewlogin_entrar);
            enter.performClick();
            waitFor(() -> "Não foi possível conectar ao servidor.".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, enter.getVisibility());
            assertFalse(login.isFinishing());
        }

        EsqueciSenhaActivity recovery = Robolectric.buildActivity(EsqueciSenhaActivity.class).setup().get();
        // Without the service, recovery shows the same not-found toast as an unknown phone does,
        // and no dialog.
        assertNull(submitPhone(recovery, "991234567"));
        assertEquals("Usuário não encontrado.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void howToAccessShowsItsDialog() throws Exception {
        introAlreadyShown();
        for (Class<? extends Activity> screen : new Class[]{DarkLoginActivity.class, LoginActivity.class}) {
            Activity login = Robolectric.buildActivity(screen).setup().get();
            login.findViewById(R.id.tv_ajuda).performClick();
            // The framework AlertDialog type is used here, the type the alert-dialog shadow
            // returns.
            android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Como acessar?", shadowOf(dialog).getTitle().toString());
            assertTrue(dialog.isShowing());
        }
    }

    @Test
    public void privacyPolicyLinkOpensSlidesAndTheirButtonsOpenLogin() throws Exception {
        introAlreadyShown();
        DarkLoginActivity login = Robolectric.buildActivity(DarkLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_viewlogin_politicaprivacidade).performClick();
        Intent policy = nextStarted(login);
        assertEquals(PoliticaPrivacidadeActivity.class.getName(), policy.getComponent().getClassName());

        PoliticaPrivacidadeActivity slides = Robolectric.buildActivity(PoliticaPrivacidadeActivity.class, policy).setup().get();
        // Each nextStarted call removes the intent it returns. The second check therefore sees
        // only the intent from the screen's own confirm button.
        slides.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertEquals(DarkLoginActivity.class.getName(), nextStarted(slides).getComponent().getClassName());
        slides.findViewById(R.id.bt_politica_entendi).performClick();
        assertEquals(DarkLoginActivity.class.getName(), nextStarted(slides).getComponent().getClassName());
    }

    @Test
    public void recoveryIsBlockedAfterThreeFailedTries() throws Exception {
        introAlreadyShown();
        setRecoveryAttempts(3);
        for (Class<? extends Activity> screen : new Class[]{DarkLoginActivity.class, LoginActivity.class}) {
            Activity login = Robolectric.buildActivity(screen).setup().get();
            // With the counter at 3, the link shows an error dialog and starts no activity.
            login.findViewById(R.id.tv_viewlogin_recuperasenha).performClick();
            android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Erro", shadowOf(dialog).getTitle().toString());
            assertNull(shadowOf(login).getNextStartedActivity());
            // Clears this dialog so the next screen's check cannot read a dialog left by this one.
            ShadowAlertDialog.reset();
        }
    }

    /** Types the phone, asks for recovery and returns the dialog that answers. */
    private static AlertDialog submitPhone(EsqueciSenhaActivity recovery, String phone) throws Exception {
        // Both shadows are reset so the wait reacts only to this submission. The screen answers
        // with either a list dialog or a toast, and a null return means a toast came.
        ShadowDialog.reset();
        ShadowToast.reset();
        ((EditText) recovery.findViewById(R.id.et_telefone_recuperar_senha)).setText(phone);
        recovery.findViewById(R.id.bt_recuperar_senha).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null || ShadowToast.getTextOfLatestToast() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void choose(AlertDialog names, boolean right) {
        ListView list = names.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // With right true, clicks the expected uppercase name. With right false, clicks the
            // first other name. If nothing fits, it clicks nothing.
            if (adapter.getItem(i).equals("BEATRIZ") == right) {
                list.performItemClick(null, i, i);
                return;
            }
        }
    }

    /** Presses the dialog's OK; the dialog hands the press on through the main looper. */
    private static void pressOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without this idle, the activity would not have reacted to the press when the caller
        // checks isFinishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        // Works only for dialogs built with a message, not for the list dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void recoverPasswordWithTheChildsName() throws Exception {
        introAlreadyShown();
        DarkLoginActivity login = Robolectric.buildActivity(DarkLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_viewlogin_recuperasenha).performClick();
        Intent open = nextStarted(login);
        assertEquals(EsqueciSenhaActivity.class.getName(), open.getComponent().getClassName());
        EsqueciSenhaActivity recovery = Robolectric.buildActivity(EsqueciSenhaActivity.class, open).setup().get();

        // An empty phone is rejected at once with a toast.
        recovery.findViewById(R.id.bt_recuperar_senha).performClick();
        assertEquals("Informe o telefone.", ShadowToast.getTextOfLatestToast());

        assertNull(submitPhone(recovery, "900000000"));
        assertEquals("Usuário não encontrado.", ShadowToast.getTextOfLatestToast());

        AlertDialog names = submitPhone(recovery, "991234567");
        // The known phone yields four names, one of them correct.
        assertEquals(4, names.getListView().getAdapter().getCount());
        choose(names, true);
        // The right choice opens a new dialog whose message is the stored password, which equals
        // the phone for this account.
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("991234567", message(password));
        pressOk(password);
        // OK on the password dialog closes the recovery screen.
        assertTrue(recovery.isFinishing());
    }

    @Test
    public void wrongNamesCountTriesAndTheThirdClosesRecovery() throws Exception {
        // Each wrong name adds one to the counter. Starting at 1, the first wrong answer makes 2
        // and the second makes 3.
        setRecoveryAttempts(1);
        EsqueciSenhaActivity recovery = Robolectric.buildActivity(EsqueciSenhaActivity.class).setup().get();

        choose(submitPhone(recovery, "991234567"), false);
        assertEquals(2, recoveryAttempts());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("O nome selecionado não é o correto, tente novamente!", message(error));
        pressOk(error);
        // Below the limit, OK only dismisses the error and the phone can be submitted again.
        assertFalse(recovery.isFinishing());

        choose(submitPhone(recovery, "991234567"), false);
        assertEquals(3, recoveryAttempts());
        AlertDialog exhausted = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Número de tentativas esgotado, entre em contato com o colégio!", message(exhausted));
        pressOk(exhausted);
        // At 3, OK closes recovery. That same value makes the login screens refuse the recovery
        // link.
        assertTrue(recovery.isFinishing());
    }
}
