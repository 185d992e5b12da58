/*
 * Closes the dialog whose button was pressed; the recover-password listener attaches it to the OK
 * button of its error alert.
 */
package brirevio.com.br.martinsmeier;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final RecoverPasswordClickListener owner;

    DismissDialogListener(RecoverPasswordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

}
