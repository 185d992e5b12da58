/*
 * Drives the push pipeline under Robolectric. deliver broadcasts a RECEIVE intent to this package
 * and idles the main looper so the receiver runs. posted reads the last notification from the
 * shadow NotificationManager, and opens names the activity its content intent starts. The first
 * test registers the push handler through the service and the profile screen. It then checks how
 * each push tipo is stored and shown, or ignored. The second test runs a token refresh through
 * MyInstanceIDService and RegistrationIntentService against the Firebase and hub stubs, checking
 * that the registration id changes only with the token.
 */
package brirevio.com.br.martinsmeier.notification;

import static brirevio.com.br.martinsmeier.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;

import brirevio.com.br.martinsmeier.AvisosActivity;
import brirevio.com.br.martinsmeier.ControleNotificacoesActivity;
import brirevio.com.br.martinsmeier.EscolhaPerfilActivity;
import brirevio.com.br.martinsmeier.TestSupport;
import brirevio.com.br.martinsmeier.data.BancoController;
import brirevio.com.br.martinsmeier.model.CentralMsg;
import brirevio.com.br.martinsmeier.model.Notificacao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 15 and 16: receiving a push, and registering the push token. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Extras come in key/value pairs, so an odd count throws on extras[i + 1]. Idling the main
     * looper lets the receiver finish before callers read the database.
     */
    private static void deliver(String... extras) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context().getPackageName());
        for (int i = 0; i < extras.length; i += 2) push.putExtra(extras[i], extras[i + 1]);
        context().sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the last entry of the shadow's list, and gives null when nothing was posted, so a push
     * that shows nothing reads as null.
     */
    private static Notification posted() {
        List<Notification> all = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /**
     * Reads the intent saved in the content PendingIntent's shadow and returns its target class
     * name.
     */
    private static String opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void pushesReachTheHandlerTheProfileScreenRegisters() throws Exception {
        // The service start and EscolhaPerfilActivity setup come before any delivery. Without a
        // registered handler, the receiver stub drops every push.
        TestSupport.startService();
        Robolectric.buildActivity(EscolhaPerfilActivity.class, new Intent(context(), EscolhaPerfilActivity.class)
                .putExtra("relatorio", TestSupport.report("998765432", "lima2024"))).setup();
        BancoController banco = new BancoController(context());

        // A CHAT push posts no notification.
        deliver("tipo", "CHAT", "message", "Oi", "titulo", "Chat");
        assertNull(posted());

        // The FREQ extras land field for field in the notification table. The notification takes
        // its title from titulo and opens ControleNotificacoesActivity.
        deliver("tipo", "FREQ", "message", "Lucas entrou", "titulo", "Frequência", "nomeAluno", "Lucas Lima",
                "dataPassagem", "11/12/2026 07:05", "tipoMovimento", "ENTRADA", "matricula", "2024002");
        Notificacao pass = banco.getNotificacoes().get(0);
        assertEquals("Lucas Lima", pass.getNomeAluno());
        assertEquals("ENTRADA", pass.getTipoMovimento());
        assertEquals("11/12/2026 07:05", pass.getDataPassagem());
        assertEquals("2024002", pass.getMatricula());
        assertEquals("Frequência", posted().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(ControleNotificacoesActivity.class.getName(), opens(posted()));

        // HTML tags in message are stripped both in the stored aviso and in the notification text.
        // id_pedido_mensagem becomes the aviso's message id, and the aviso starts unread.
        deliver("tipo", "AVIS", "message", "<p>Traga a <b>autorização</b></p>", "titulo", "Passeio", "nomeAluno", "Lucas Lima",
                "imagem", "", "matricula", "2024002", "id_pedido_mensagem", "5");
        CentralMsg notice = banco.getAvisos().get(0);
        assertEquals("Traga a autorização", notice.getMensagem());
        assertEquals("5", notice.getIdPedidoMensagem());
        assertNull(notice.getDataVisualizacao());
        assertEquals("Traga a autorização", posted().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(AvisosActivity.class.getName(), opens(posted()));

        // UPDT adds to neither table, and the last notification is still titled Passeio, so
        // nothing newer was posted.
        deliver("tipo", "UPDT", "message", "Nova versão", "titulo", "Atualização");
        assertEquals(1, banco.getNotificacoes().size());
        assertEquals(1, banco.getAvisos().size());
        assertEquals("Passeio", posted().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void tokenRefreshRegistersWithTheHubOnlyWhenTheTokenChanged() {
        // The FirebaseInstanceIdService stub treats each start as a token refresh, and the refresh
        // is expected to start RegistrationIntentService. The test then calls onHandleIntent
        // directly on a service built from that intent.
        Robolectric.buildService(MyInstanceIDService.class).create().startCommand(0, 1);
        Intent registration = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class, registration).create().get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context());

        // The first run registers with the hub and stores the hub's registrationID and the current
        // FCM token in default preferences.
        service.onHandleIntent(registration);
        String first = preferences.getString("registrationID", null);
        assertNotNull(first);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), preferences.getString("FCMtoken", null));

        // The hub stub returns a new id on every register, so an unchanged id shows that no second
        // registration happened while the token stayed the same.
        service.onHandleIntent(registration);
        assertEquals(first, preferences.getString("registrationID", null));

        // After deleteInstanceId the stub hands out a new token, so the next run must register
        // again and store both the new id and the new token.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        service.onHandleIntent(registration);
        assertNotEquals(first, preferences.getString("registrationID", null));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), preferences.getString("FCMtoken", null));
    }
}
