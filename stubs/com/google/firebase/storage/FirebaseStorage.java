// Stand-in for Cloud Storage for Firebase (firebase-storage, not served by any registry). There is no
// bucket server: object paths are files under a local folder. The folder is named by the Java system
// property "firebase.storage.dir"; when it is unset it is <app files dir>/firebase-storage. The app
// context is found as in the Firestore stand-in: FirebaseApp if initialized, else the process's
// Application.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    /** System property naming the local folder that stands for the storage bucket. */
    public static final String DIR_PROPERTY = "firebase.storage.dir";

    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** Looked up each time, as the setting or the app's context may change (e.g. between tests). */
    Context getContext() {
        return appContext();
    }

    File fileFor(String path) {
        String dir = System.getProperty(DIR_PROPERTY);
        File root = dir != null && !dir.isEmpty() ? new File(dir) : new File(appContext().getFilesDir(), "firebase-storage");
        return path.isEmpty() ? root : new File(root, path);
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
            throw new IllegalStateException("No application context for the local storage folder", notInitialized);
        }
    }
}
