// Stand-in for Firebase Auth's FirebaseUser (firebase-auth, not served by any registry): the locally
// signed-in anonymous user (see FirebaseAuth).
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid='" + uid + "'}";
    }
}
