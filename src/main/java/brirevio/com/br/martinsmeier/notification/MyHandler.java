/*
 * Turns incoming push messages into stored records and on-screen notifications. onReceive keeps
 * the Context in a field and maps the "tipo" extra to a case number. Attendance ("FREQ") and
 * notice ("AVIS") messages are written through BancoController before one of the two show methods
 * runs. "CHAT", "UPDT" and any other type are received and dropped. Both show methods read the
 * context field, so they depend on onReceive having set it first.
 */
package brirevio.com.br.martinsmeier.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.microsoft.windowsazure.notifications.NotificationsHandler;

import brirevio.com.br.martinsmeier.AvisosActivity;
import brirevio.com.br.martinsmeier.ControleNotificacoesActivity;
import brirevio.com.br.martinsmeier.R;
import brirevio.com.br.martinsmeier.data.BancoController;

public class MyHandler extends NotificationsHandler {

    /**
     * Evaluated once when the class loads, so every notification from either show method is posted
     * under this same id, and each new one replaces the previous one still on screen.
     */
    public static final int notificationId = (int)System.currentTimeMillis();

    private NotificationManager notificationManager;
    /**
     * Set on each onReceive call and read by both show methods to build the intent, the
     * notification manager and the builder.
     */
    Context context;

    @Override
    public void onReceive(Context context, Bundle bundle) {
        this.context = context;

        // The string is first reduced to a small int for the second switch; unknown types become
        // -1, which matches no case below.
        String tipo = bundle.getString("tipo");
        int tipoInt;
        switch (tipo) {
            case "FREQ":
                tipoInt = 0;
                break;
            case "CHAT":
                tipoInt = 1;
                break;
            case "AVIS":
                tipoInt = 2;
                break;
            case "UPDT":
                tipoInt = 3;
                break;

            default:
                tipoInt = -1;
                break;
        }

        // Only cases 0 and 2 do any work; 1 and 3 break at once, and -1 matches nothing.
        switch (tipoInt) {
            case 0: //FREQ
                String message = bundle.getString("message");
                String titulo = bundle.getString("titulo");

                String nomeAluno = bundle.getString("nomeAluno");
                    // Reads the same "tipo" key that chose this branch, so the stored type here is
                    // always "FREQ".
                    String tipoAviso = bundle.getString("tipo");
                    String data = bundle.getString("dataPassagem");
                    String descricao = bundle.getString("tipoMovimento");
                    String matricula = bundle.getString("matricula");
                    // Each FREQ message builds a new BancoController and adds one row with the
                    // date, student name, type, movement description and registration fields from
                    // the bundle.
                    BancoController bancoController = new BancoController(context);
                    bancoController.insertNotificacao(data, nomeAluno, tipoAviso, descricao, matricula);
                    showControleNotification(message, titulo);

                break;
            case 1: //CHAT
                break;
            case 2: //AVIS
                message = bundle.getString("message");
                titulo = bundle.getString("titulo");

                nomeAluno = bundle.getString("nomeAluno");
                    // As in the FREQ branch this re-reads "tipo", so it is always "AVIS" here; the
                    // "imagem" extra is stored as the sender.
                    String tipoTexto = bundle.getString("tipo");
                    String remetente = bundle.getString("imagem");
                    matricula = bundle.getString("matricula");
                    String referencia = bundle.getString("id_pedido_mensagem");

                    // strip HTML tags from the message
                    String aviso = message.replaceAll("\\<.*?>", "");

                    // The stripped text, not the raw message, is both saved and shown:
                    // "<b>Prova</b> hoje" becomes "Prova hoje". The non-greedy pattern removes
                    // each tag on its own instead of everything between the first "<" and the last
                    // ">".
                    bancoController = new BancoController(context);
                    bancoController.insertAviso(titulo, nomeAluno, aviso, remetente, matricula, tipoTexto, referencia);
                    showAvisoNotification(aviso, titulo);

                break;
            case 3: //UPDT

                break;
        }
    }


    private void showControleNotification(String message, String title) {
        // CLEAR_TOP brings an existing ControleNotificacoesActivity forward and finishes the
        // activities above it instead of stacking another copy.
        Intent intent = new Intent(context, ControleNotificacoesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // FLAG_ONE_SHOT lets this PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_ONE_SHOT);

        String NOTIFICATION_CHANNEL_ID = "my_channel_01";
        // Channels exist only from Android O; there the channel's importance, lights and vibration
        // govern the alert, while the builder's priority and sound apply on older versions.
        // Creating a channel whose id already exists adds no second one, so running this on every
        // message leaves one channel per id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "my_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("This is my channel");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setContentText(message);

        mNotificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(notificationId, mNotificationBuilder.build());
    }

    private void showAvisoNotification(String message, String title) {
        // Same flow as showControleNotification, but a tap opens AvisosActivity and the alert goes
        // to channel "my_channel_02", so notices and attendance alerts have separate channels in
        // system settings.
        Intent intent = new Intent(context, AvisosActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_ONE_SHOT);

        String NOTIFICATION_CHANNEL_ID = "my_channel_02";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "my_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("This is my channel");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mNotificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setContentText(message);

        mNotificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(notificationId, mNotificationBuilder.build());
    }

}
