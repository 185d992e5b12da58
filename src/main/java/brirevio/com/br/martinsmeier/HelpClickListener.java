/*
 * Opens a cancelable help dialog explaining how to log in the first time, with an OK button that
 * DismissDialogClickListener closes.
 */
package brirevio.com.br.martinsmeier;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class HelpClickListener implements View.OnClickListener {

    final LoginActivity activity;

    HelpClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Como acessar?");
        builder.setMessage("Para o primeiro acesso, informe o número do celular, sem o DDD, nos campos usuário e senha");
        builder.setPositiveButton("OK", new DismissDialogClickListener(this));
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the button only after show() has built the dialog, so the color is set
        // last.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.blue_900));
    }
}
