/*
 * Opens the privacy screen from the profile-choice activity when its button is clicked.
 */
package brirevio.com.br.martinsmeier;

import android.content.Intent;
import android.view.View;

class PrivacyClickListener implements View.OnClickListener {
    final EscolhaPerfilActivity profileActivity;

    PrivacyClickListener(EscolhaPerfilActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        // Abrir activity privacidade
        Intent i = new Intent(profileActivity, PrivacidadeActivity.class);
        // setFlags overwrites the intent's flags with only the no-animation flag, so the screen
        // appears without a transition.
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        profileActivity.startActivity(i);
    }
}
