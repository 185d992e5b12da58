/*
 * Shows the intro screens once per install: on the thread it is run on, it checks a
 * default-preferences flag and, while that flag is still unset, starts IntroActivity and records
 * that it has run.
 */
package brirevio.com.br.martinsmeier;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class FirstLoginRunnable implements Runnable {

    final LoginActivity activity;

    FirstLoginRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        // A missing key reads as true, so the very first launch opens the intro.
        boolean isFirstRunAPP = sharedPreferences.getBoolean("primeiroLoginNoAPP", true);
        if(isFirstRunAPP) {
            Intent intent = new Intent(activity, IntroActivity.class);
            activity.startActivity(intent);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("primeiroLoginNoAPP", false);
            editor.apply();
        }
    }
}
