/*
 * A tap on the full-screen picture toggles its controls: it shows them when they are hidden and
 * hides them when they are shown.
 */
package brirevio.com.br.martinsmeier;

import android.view.View;

class MsgFullScreenClickListener implements View.OnClickListener {

    final MsgFullScreenActivity activity;

    MsgFullScreenClickListener(MsgFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleControls();
    }
}
