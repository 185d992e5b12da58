/*
 * Handles a click on the login button. If either field is blank it shows a toast asking for
 * username and password. Otherwise it swaps the form for a progress bar, copies the typed values
 * onto the activity and starts its login task.
 */
package brirevio.com.br.martinsmeier;

import android.view.View;
import android.widget.Toast;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only an exactly empty string counts as missing, so a field holding only spaces goes on
        // to the login task.
        if (activity.usernameField.getText().toString().equals("")
                || activity.passwordField.getText().toString().equals("")) {

            Toast.makeText(activity.getApplicationContext(),
                    "Informe os dados de Usuário e Senha corretamente.",
                    Toast.LENGTH_LONG).show();
        }else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.loginButton.setVisibility(View.GONE);
            activity.helpLink.setVisibility(View.GONE);
            activity.privacyPolicyLink.setVisibility(View.GONE);
            activity.recoverPasswordLink.setVisibility(View.GONE);
            activity.titleBar.setVisibility(View.GONE);
            // The values are copied onto the activity before execute, so they are already set when
            // the background task can run.
            activity.username = activity.usernameField.getText().toString();
            activity.password = activity.passwordField.getText().toString();
            activity.new LoginAsyncTask().execute();
        }
    }

}
