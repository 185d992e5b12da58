/*
 * Reacts to a refreshed Firebase token by starting RegistrationIntentService, which re-registers
 * with the notification hub when the stored token differs.
 */
package brirevio.com.br.martinsmeier.notification;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        Log.d("MyInstanceIDService", "Refreshing GCM Registration Token");

        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
