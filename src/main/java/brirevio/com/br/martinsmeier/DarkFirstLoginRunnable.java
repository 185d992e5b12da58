/*
 * Shows the intro screen only on the first run. A boolean in the default shared preferences gates
 * the launch, and the flag is cleared right after, so every later run does nothing.
 */
package brirevio.com.br.martinsmeier;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class DarkFirstLoginRunnable implements Runnable {
    final DarkLoginActivity activity;

    DarkFirstLoginRunnable(DarkLoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        // The flag defaults to true, so a missing key counts as the first login.
        if (prefs.getBoolean("primeiroLoginNoAPP", true)) {
            activity.startActivity(new Intent(activity, IntroActivity.class));
            // run your one time code
            SharedPreferences.Editor editor = prefs.edit();
            // The intro activity is started before the flag is written. apply() saves the value
            // asynchronously.
            editor.putBoolean("primeiroLoginNoAPP", false);
            editor.apply();
        }
    }
}
