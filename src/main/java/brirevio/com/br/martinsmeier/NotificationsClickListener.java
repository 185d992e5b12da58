/*
 * Opens the notification-control screen from the profile-choice activity when its button is
 * clicked.
 */
package brirevio.com.br.martinsmeier;

import android.content.Intent;
import android.view.View;

class NotificationsClickListener implements View.OnClickListener {
    final EscolhaPerfilActivity profileActivity;

    NotificationsClickListener(EscolhaPerfilActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        // Abrir activity notificações
        Intent i = new Intent(profileActivity, ControleNotificacoesActivity.class);
        // setFlags replaces any flags on the intent with just the no-animation flag, so the screen
        // opens without a transition.
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        profileActivity.startActivity(i);
    }
}
