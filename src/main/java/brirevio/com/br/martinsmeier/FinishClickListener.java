package brirevio.com.br.martinsmeier;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener
{
    final SelectedNameClickListener task;

    FinishClickListener(SelectedNameClickListener task)
    {
        this.task = task;
    }
    @Override
    public void onClick( DialogInterface dialog, int which) {
        task.task.activity.finish();
    }
}
