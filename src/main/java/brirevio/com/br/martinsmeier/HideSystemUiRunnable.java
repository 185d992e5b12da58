/*
 * Task that the full-screen activity runs against its content view.
 */
package brirevio.com.br.martinsmeier;

import android.view.View;

/**
 * Puts the picture full screen: hides the status and navigation bars.
 */
class HideSystemUiRunnable implements Runnable {

    final MsgFullScreenActivity activity;

    HideSystemUiRunnable(MsgFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment without clearing these flags;
        // LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION lay the content out as if the bars were hidden,
        // so it does not move when they appear.
        activity.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
