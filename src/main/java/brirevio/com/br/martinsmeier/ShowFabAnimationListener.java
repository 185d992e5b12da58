/*
 * Makes the main screen's floating button visible as soon as its slide-in animation starts, so it
 * appears as it moves; animation end and repeat do nothing.
 */
package brirevio.com.br.martinsmeier;

import android.view.View;
import android.view.animation.Animation;

class ShowFabAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;

    ShowFabAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationStart(Animation animation) { activity.fab.setVisibility(View.VISIBLE); }

    @Override public void onAnimationEnd(Animation animation) { }

    @Override public void onAnimationRepeat(Animation animation) { }

}
