// Stand-in for Firebase Auth (firebase-auth, not served by any registry). There is no auth server:
// sign-in is an anonymous local one. The first sign-in makes a random user id and keeps it in the
// app's SharedPreferences file "firebase_auth_local" (key "uid"), so the same user stays signed in
// across restarts; currentUser is null until then. Sign-in tasks are completed gms Tasks (real).
// The app context is found as in the Firestore stand-in: FirebaseApp if initialized, else the
// process's Application.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        String uid = prefs().getString("uid", null);
        return uid != null ? new FirebaseUser(uid) : null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        synchronized (this) {
            SharedPreferences prefs = prefs();
            String uid = prefs.getString("uid", null);
            if (uid == null) {
                uid = UUID.randomUUID().toString().replace("-", "");
                if (!prefs.edit().putString("uid", uid).commit()) {
                    return Tasks.forException(new IllegalStateException("Cannot store the local user"));
                }
            }
            return Tasks.forResult(new AuthResult(new FirebaseUser(uid)));
        }
    }

    /** Looked up each time, as the app's context may be renewed (e.g. between tests). */
    private static SharedPreferences prefs() {
        return appContext().getSharedPreferences("firebase_auth_local", Context.MODE_PRIVATE);
    }

    private static Context appContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialized) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) return (Context) app;
            } catch (ReflectiveOperationException ignored) {
            }
            throw new IllegalStateException("No application context for the local sign-in", notInitialized);
        }
    }
}
