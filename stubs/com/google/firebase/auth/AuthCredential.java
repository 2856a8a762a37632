// Stand-in for Firebase Auth's AuthCredential (firebase-auth, not served by any registry): the proof
// of identity a sign-in is made with. The local sign-in (see FirebaseAuth) accepts any credential.
package com.google.firebase.auth;

public abstract class AuthCredential {
    protected AuthCredential() {
    }
}
