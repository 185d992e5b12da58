/*
 * Shows a cancelable help dialog on the login screen explaining first-time sign-in. Its OK button
 * just closes the dialog, and that button's text is recolored.
 */
package brirevio.com.br.martinsmeier;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

class HowToAccessClickListener implements View.OnClickListener {
    final DarkLoginActivity loginActivity;

    HowToAccessClickListener(DarkLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(loginActivity);
        alert.setTitle("Como acessar?");
        alert.setMessage("Para o primeiro acesso, informe o número do celular, sem o DDD, nos campos usuário e senha");
        alert.setPositiveButton("OK", new DismissHowToAccessDialogListener(this));
        alert.setCancelable(true);

        AlertDialog dialog = alert.create();
        dialog.show();

        // The positive button exists only once the dialog is shown, so the color is applied after
        // show(). Called earlier, getButton would return null.
        Button buttonOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        buttonOk.setTextColor(loginActivity.getResources().getColor(R.color.blue_900));
    }
}
