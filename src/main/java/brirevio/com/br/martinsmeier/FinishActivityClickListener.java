/*
 * Ends the screen behind a password-recovery dialog: pressing the button finishes the activity
 * reached through the parent listener's task.
 */
package brirevio.com.br.martinsmeier;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {

    final SelectedNameClickListener parent;

    FinishActivityClickListener(SelectedNameClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.task.activity.finish();
    }
}
