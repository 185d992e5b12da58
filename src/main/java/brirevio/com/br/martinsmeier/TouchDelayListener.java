package brirevio.com.br.martinsmeier;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the controls keeps them shown for three more seconds.
 */
class TouchDelayListener implements View.OnTouchListener {

    final MsgFullScreenActivity activity;

    TouchDelayListener(MsgFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.scheduleHideDelayed(3000);
        // Returning false leaves the touch for the view's own handling, such as a click.
        return false;
    }
}
