/*
 * Background thread behind the splash screen. It waits about 3.5 seconds, then loads the saved
 * user and password from two private preference files. It then opens the login screen, or starts
 * the splash activity's login task with those values.
 */
package brirevio.com.br.martinsmeier;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class SplashTimerThread extends Thread {
    final DarkSplashActivity splashActivity;

    SplashTimerThread(DarkSplashActivity activity) {
        splashActivity = activity;
    }

    public void run() {
        // 35 sleeps of 100 ms add up to 3500 ms. An interrupt jumps to the empty catch, and the
        // thread ends without leaving the splash.
        try {
            int waited = 0;
            // Aguarda o tempo da splash
            while (waited < 3500) {
                sleep(100);
                waited += 100;
            }
            // Pega usuario e senha do login se estiver salvo
            SharedPreferences prefs;
            // The user and password are stored in separate files, each under its own key, and a
            // missing value reads as an empty string.
            prefs = splashActivity.getSharedPreferences("usuario", Context.MODE_PRIVATE);
            splashActivity.username = prefs.getString("usuario", "");
            prefs = splashActivity.getSharedPreferences("senha", Context.MODE_PRIVATE);
            splashActivity.password = prefs.getString("senha", "");
            // Verifica se há usuário salvo em sharedpreferences
            if (splashActivity.username.isEmpty()) {
                Intent i = new Intent(splashActivity, DarkLoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                splashActivity.startActivity(i);
            } else {
                splashActivity.new LoginAsyncTask().execute();
            }
        } catch (InterruptedException e) {
        }
    }
}
