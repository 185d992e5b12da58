/*
 * Dialog button handler that finishes EsqueciSenhaActivity, reaching the activity through its
 * parent listener's task.
 */
package brirevio.com.br.martinsmeier;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener
{
    final SelectedNameClickListener parent;

    FinishClickListener(SelectedNameClickListener parent)
    {
        this.parent = parent;
    }
    @Override
    public void onClick( DialogInterface dialog, int which) {
        parent.task.activity.finish();
    }
}
