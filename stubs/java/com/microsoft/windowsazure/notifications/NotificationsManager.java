// Plain stand-in for the Notification Hubs notifications manager (a push service, not rebuilt
// here): keeps the handler class that delivered pushes go to.
package com.microsoft.windowsazure.notifications;

import android.content.Context;

public class NotificationsManager {
    static final String PREFERENCES = "notifications_stand_in";

    public static void handleNotifications(Context context, String senderId,
                                           Class<? extends NotificationsHandler> handlerClass) {
        // Ignores senderId, unlike the real manager, which registers with it.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("handler", handlerClass.getName()).apply();
    }
}
