// Plain stand-in for Firebase's instance id (a push service, not rebuilt here): one token for the
// app instance, replaced by a new one after deleteInstanceId, as a token refresh does.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The current token. */
    public synchronized String getToken() {
        // Never null here; Firebase may return null before a token exists.
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public synchronized void deleteInstanceId() {
        token = null;
    }
}
