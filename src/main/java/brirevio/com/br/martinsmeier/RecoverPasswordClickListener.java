/*
 * On a recovery-link click, reads an attempt counter from the recuperacao_senha preferences. It
 * opens EsqueciSenhaActivity or shows an error dialog telling the user to contact the school. The
 * counter is only read here, never changed.
 */
package brirevio.com.br.martinsmeier;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

class RecoverPasswordClickListener implements View.OnClickListener {

    final LoginActivity activity;

    RecoverPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        SharedPreferences preferencesRecoverPass = activity.getBaseContext().getSharedPreferences("recuperacao_senha", Context.MODE_PRIVATE);
        // A missing counter counts as 0. Values 0, 1 and 2 open the recovery screen; 3 or more
        // show the dialog.
        Integer num_tentativas = Integer.valueOf(preferencesRecoverPass.getInt("tentativas", 0));
        if ( num_tentativas > 2 ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Erro");
            builder.setMessage("Número de tentativas de recuperação de senha esgotado, entre em contato com o colégio!");
            builder.setPositiveButton("Ok", new DismissDialogListener(this));
            builder.setCancelable(true);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // Dialog buttons exist only after show(), so the color is applied after showing the
            // dialog.
            Button ok = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            ok.setTextColor(activity.getResources().getColor(R.color.blue_900));
        }
        else {
            Intent password = new Intent(activity, EsqueciSenhaActivity.class);
            activity.startActivity(password);
        }
    }

}
