/*
 * Gates the forgot-password screen behind an attempt counter kept in the private preferences file
 * "recuperacao_senha". Once more than two attempts are recorded, an error dialog tells the user to
 * contact the school. Otherwise the recovery screen opens.
 */
package brirevio.com.br.martinsmeier;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

class PasswordRecoveryClickListener implements View.OnClickListener {
    final DarkLoginActivity loginActivity;

    PasswordRecoveryClickListener(DarkLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    public void onClick(View v) {

        // The "tentativas" counter is read here but never incremented in this class.
        SharedPreferences sp = loginActivity.getBaseContext().getSharedPreferences("recuperacao_senha", Context.MODE_PRIVATE);
        // A missing key reads as zero, so on a fresh install the recovery screen always opens.
        Integer tentativas = sp.getInt("tentativas", 0);

        // With a count of 2 the screen still opens. From 3 upward the error dialog appears
        // instead.
        if (tentativas > 2) {
            final AlertDialog.Builder alert = new AlertDialog.Builder(loginActivity);
            alert.setTitle("Erro");
            alert.setMessage("Número de tentativas de recuperação de senha esgotado, entre em contato com o colégio!");
            alert.setPositiveButton("Ok", new DismissRecoveryDialogListener(this));
            alert.setCancelable(true);

            AlertDialog dialog = alert.create();
            dialog.show();

            // The button is created when the dialog is shown, so coloring must follow show().
            Button buttonOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            buttonOk.setTextColor(loginActivity.getResources().getColor(R.color.blue_900));
        } else {
            // Abrir activity esqueci a senha
            loginActivity.startActivity(new Intent(loginActivity, EsqueciSenhaActivity.class));
        }
    }
}
