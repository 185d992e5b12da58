/*
 * Shows or hides both floating buttons of the profile-choice screen on each click.
 */
package brirevio.com.br.martinsmeier;

import android.view.View;

class ToggleVisibilityClickListener implements View.OnClickListener {
    final EscolhaPerfilActivity profileActivity;

    ToggleVisibilityClickListener(EscolhaPerfilActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        // Each button flips on its own state: VISIBLE becomes GONE, and anything else becomes
        // VISIBLE. If the two ever differ, they stay out of step.
        if (profileActivity.notificationsFab.getVisibility() == View.VISIBLE) {
            profileActivity.notificationsFab.setVisibility(View.GONE);
        } else {
            profileActivity.notificationsFab.setVisibility(View.VISIBLE);
        }

        if (profileActivity.privacyFab.getVisibility() == View.VISIBLE) {
            profileActivity.privacyFab.setVisibility(View.GONE);
        } else {
            profileActivity.privacyFab.setVisibility(View.VISIBLE);
        }
    }
}
