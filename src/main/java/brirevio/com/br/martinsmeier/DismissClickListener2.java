package brirevio.com.br.martinsmeier;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener
{
    final SelectedNameClickListener selectedNameListener;

    DismissClickListener2(SelectedNameClickListener selectedNameListener)
    {
        this.selectedNameListener = selectedNameListener;

    }
    @Override
    public void onClick( DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
