package brirevio.com.br.martinsmeier;

import android.content.DialogInterface;

/**
 * Positive-button listener for the "how to access" dialog; it only dismisses the dialog.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final HowToAccessClickListener owner;

    DismissDialogListener2(HowToAccessClickListener listener) {
        this.owner = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // finished, close dialog
        dialog.dismiss();
    }
}
