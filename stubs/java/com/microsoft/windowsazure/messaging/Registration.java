// Plain stand-in for a Notification Hubs registration (a push service, not rebuilt here).
package com.microsoft.windowsazure.messaging;

public class Registration {
    private final String registrationId;

    Registration(String registrationId) {
        this.registrationId = registrationId;
    }

    /** The registration id. */
    public String getRegistrationId() {
        return registrationId;
    }
}
