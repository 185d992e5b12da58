/*
 * Dismisses the dialog it is attached to as a button handler, whichever button fired.
 */
package brirevio.com.br.martinsmeier;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final HelpClickListener parent;

    DismissDialogClickListener(HelpClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
