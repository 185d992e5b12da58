/*
 * Handles the login button. If the user or password is empty it shows a toast. Otherwise it swaps
 * the form for a progress indicator, stores both values on the activity and starts the activity's
 * login task.
 */
package brirevio.com.br.martinsmeier;

import android.view.View;
import android.widget.Toast;

class DarkLoginClickListener implements View.OnClickListener {
    final DarkLoginActivity loginActivity;

    DarkLoginClickListener(DarkLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    public void onClick(View v) {
        // Valida campos preenchidos
        if (loginActivity.usernameField.getText().toString().equals("") || loginActivity.passwordField.getText().toString().equals("")) {
            Toast.makeText(loginActivity.getApplicationContext(), "Informe os dados de Usuário e Senha corretamente.", Toast.LENGTH_LONG).show();
        } else {
            // Verifica acesso
            loginActivity.progressBar.setVisibility(View.VISIBLE);
            // Hiding the button while the task runs keeps a second tap from starting another task.
            loginActivity.loginButton.setVisibility(View.GONE);
            loginActivity.helpText.setVisibility(View.GONE);
            loginActivity.privacyPolicyText.setVisibility(View.GONE);
            loginActivity.recoverPasswordText.setVisibility(View.GONE);
            loginActivity.titleBar.setVisibility(View.GONE);

            // Both values are copied onto the activity before execute(), so they are set by the
            // time the task runs.
            loginActivity.username = loginActivity.usernameField.getText().toString();
            loginActivity.password = loginActivity.passwordField.getText().toString();

            // LoginAsyncTask
            loginActivity.new LoginAsyncTask().execute();
        }
    }
}
