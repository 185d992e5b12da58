// Plain stand-in for the Notification Hubs push receiver (a push service, not rebuilt here): hands
// a delivered push's extras to the handler class that handleNotifications registered.
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String handler = context.getSharedPreferences(NotificationsManager.PREFERENCES, Context.MODE_PRIVATE)
                .getString("handler", null);
        if (handler == null) {
            return;
        }
        try {
            ((NotificationsHandler) Class.forName(handler).newInstance()).onReceive(context, intent.getExtras());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
