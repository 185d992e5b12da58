/*
 * Opens the privacy policy screen on top of the login activity when its view is clicked, and
 * passes nothing to the new screen.
 */
package brirevio.com.br.martinsmeier;

import android.content.Intent;
import android.view.View;

class DarkPrivacyPolicyClickListener implements View.OnClickListener {
    final DarkLoginActivity loginActivity;

    DarkPrivacyPolicyClickListener(DarkLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    public void onClick(View v) {
        // Inicia politica de privacidade
        loginActivity.startActivity(new Intent(loginActivity, PoliticaPrivacidadeActivity.class));
    }
}
