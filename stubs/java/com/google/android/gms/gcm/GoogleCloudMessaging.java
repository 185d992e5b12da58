// Plain stand-in for Google Cloud Messaging (a push service, not rebuilt here): hands out this
// install's device token, made once and kept in the app's preferences.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GoogleCloudMessaging {
    private final SharedPreferences preferences;

    private GoogleCloudMessaging(Context context) {
        preferences = context.getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * Makes a random local token, unlike Google's push service, whose tokens come from its
     * servers.
     */
    public String getToken(String senderId) {
        String token = preferences.getString(senderId, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(senderId, token).apply();
        }
        return token;
    }
}
