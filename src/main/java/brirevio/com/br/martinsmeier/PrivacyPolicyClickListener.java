/*
 * When the privacy-policy view on the login screen is clicked, opens PoliticaPrivacidadeActivity
 * and leaves the login activity on the back stack.
 */
package brirevio.com.br.martinsmeier;

import android.content.Intent;
import android.view.View;

class PrivacyPolicyClickListener implements View.OnClickListener {

    final LoginActivity activity;

    PrivacyPolicyClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent privacidade = new Intent(activity, PoliticaPrivacidadeActivity.class);
        activity.startActivity(privacidade);
    }

}
