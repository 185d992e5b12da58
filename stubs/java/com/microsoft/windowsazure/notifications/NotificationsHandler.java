// Plain stand-in for the Notification Hubs handler base (a push service, not rebuilt here).
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public abstract class NotificationsHandler {

    public void onReceive(Context context, Bundle bundle) {
    }
}
