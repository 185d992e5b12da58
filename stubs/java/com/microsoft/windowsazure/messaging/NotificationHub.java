// Plain stand-in for the Notification Hubs client (a push service, not rebuilt here): each
// registration of a device handle gets a new registration id.
package com.microsoft.windowsazure.messaging;

import android.content.Context;

import java.util.UUID;

public class NotificationHub {

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
    }

    /**
     * Makes no network call and cannot fail, unlike the real client.
     */
    public Registration register(String pnsHandle, String... tags) {
        return new Registration(UUID.randomUUID().toString());
    }
}
