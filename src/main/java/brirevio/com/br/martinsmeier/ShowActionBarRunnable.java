package brirevio.com.br.martinsmeier;

import android.support.v7.app.ActionBar;
import android.view.View;

/**
 * Posted by showSystemUi: shows the action bar, if any, and the controls again.
 */
class ShowActionBarRunnable implements Runnable {

    final MsgFullScreenActivity activity;

    ShowActionBarRunnable(MsgFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActionBar actionBar = activity.getSupportActionBar();
        // The screen may have no support action bar, so a null one is skipped and the controls
        // still show.
        if (actionBar != null) actionBar.show();
        activity.controlsView.setVisibility(View.VISIBLE);
    }
}
