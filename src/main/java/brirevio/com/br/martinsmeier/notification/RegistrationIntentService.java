/*
 * Keeps this device registered with an Azure Notification Hub, working on the IntentService's
 * background thread. It reads the current FCM token and the stored registration id. With no stored
 * id it registers. With a stored id it registers again only when the token differs from the one
 * saved with it, and otherwise changes nothing. The id and token are saved together in the default
 * shared preferences so the next run can compare against them.
 */
package brirevio.com.br.martinsmeier.notification;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.microsoft.windowsazure.messaging.NotificationHub;

import brirevio.com.br.martinsmeier.R;

public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        // The string names the worker thread that runs onHandleIntent.
        super("RegIntentService");

    }

    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            String FCM_token = FirebaseInstanceId.getInstance().getToken();
            Log.d("RegIntentService", "FCM Registration Token: " + FCM_token);

            String regID = sharedPreferences.getString("registrationID", null);

            if(regID == null){
                NotificationHub hub = new NotificationHub(getResources().getString(R.string.HubName),
                        getResources().getString(R.string.HubListenConnectionString), this);

                Log.d("RegIntentService", "Attempting a new registration with NH using FCM token : " + FCM_token);
                regID = hub.register(FCM_token).getRegistrationId();

                Log.d("RegIntentService", "New NH Registration Successfully - RegId : " + regID);

                sharedPreferences.edit().putString("registrationID", regID ).apply();
                sharedPreferences.edit().putString("FCMtoken", FCM_token ).apply();
            }else{

                // The "" default means a stored id without a saved token counts as a changed token
                // and is registered again.
                String tokenRegisterado = sharedPreferences.getString("FCMtoken", "");
                if(!tokenRegisterado.equals(FCM_token)){

                    NotificationHub hub = new NotificationHub(getResources().getString(R.string.HubName), getResources().getString(R.string.HubListenConnectionString), this);

                    Log.d("RegIntentService", "NH Registration refreshing with token : " + FCM_token);

                    regID = hub.register(FCM_token).getRegistrationId();

                    Log.d("RegIntentService", "New NH Registration Successfully - RegId : " + regID);

                    sharedPreferences.edit().putString("registrationID", regID ).apply();
                    sharedPreferences.edit().putString("FCMtoken", FCM_token ).apply();

                }else{
                    regID = "Previously Registered Successfully - RegId : " + regID;
                }
            }


        } catch (Exception e) {
            // hub.register throws before either preference is written, so a failed attempt leaves
            // the old values in place and the next run tries again.
            Log.e("RegIntentService", "Failed to complete registration", e);

        }
    }
}
