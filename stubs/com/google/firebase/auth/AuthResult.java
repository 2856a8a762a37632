// Stand-in for Firebase Auth's AuthResult (firebase-auth, not served by any registry): the outcome of
// a sign-in, holding the signed-in user.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "AuthResult{user=" + user + "}";
    }
}
