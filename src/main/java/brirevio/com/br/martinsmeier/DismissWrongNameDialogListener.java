/*
 * Dialog button handler that only dismisses the dialog it was clicked in. It is built with a
 * SelectedNameClickListener reference.
 */
package brirevio.com.br.martinsmeier;

import android.content.DialogInterface;

class DismissWrongNameDialogListener implements DialogInterface.OnClickListener
{
    final SelectedNameClickListener selectedNameListener;

    DismissWrongNameDialogListener(SelectedNameClickListener selectedNameListener)
    {
        this.selectedNameListener = selectedNameListener;

    }
    @Override
    public void onClick( DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
