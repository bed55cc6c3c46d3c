// Stand-in for Firebase Instance ID, which can't be reached here: one random token per run.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String TOKEN = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    /**
     * Never null here, unlike Firebase, where getToken gives null until a token exists.
     */
    public String getToken() {
        return TOKEN;
    }
}
