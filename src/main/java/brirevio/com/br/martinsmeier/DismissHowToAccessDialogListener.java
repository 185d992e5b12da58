/*
 * Handles the OK button of the how-to-access dialog. It only dismisses the dialog and never reads
 * the stored owner.
 */
package brirevio.com.br.martinsmeier;

import android.content.DialogInterface;

class DismissHowToAccessDialogListener implements DialogInterface.OnClickListener {
    final HowToAccessClickListener owner;

    DismissHowToAccessDialogListener(HowToAccessClickListener listener) {
        this.owner = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // finished, close dialog
        dialog.dismiss();
    }
}
