/*
 * Handles the OK button of the recovery-error dialog. It only dismisses the dialog and never reads
 * the stored owner.
 */
package brirevio.com.br.martinsmeier;

import android.content.DialogInterface;

class DismissRecoveryDialogListener implements DialogInterface.OnClickListener {
    final PasswordRecoveryClickListener owner;

    DismissRecoveryDialogListener(PasswordRecoveryClickListener listener) {
        this.owner = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // finished, close dialog
        dialog.dismiss();
    }
}
