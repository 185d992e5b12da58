/*
 * When the animation it is attached to finishes, the attendance screen's FAB is set to GONE, so it
 * leaves the layout instead of staying in place; start and repeat do nothing.
 */
package brirevio.com.br.martinsmeier;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {

    final MainActivity activity;

    HideOnAnimationEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationStart(Animation animation) { }

    @Override public void onAnimationEnd(Animation animation) { activity.fab.setVisibility(View.GONE); }

    @Override public void onAnimationRepeat(Animation animation) { }

}
