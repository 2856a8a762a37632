// Stand-in for Cloud Firestore (firebase-firestore, not served by any registry). There is no server:
// this is a local document store. Each document is a JSON file
// <app files dir>/firestore/<collection>/<document>.json; get() serves what set() (or anyone placing
// such a file) wrote there, and a missing file is a document that does not exist. Nothing is canned.
// The store's folder is named by the Java system property "firestore.dir"; when it is unset it is
// <app files dir>/firestore.
//
// Context: Firestore takes none, so the app's context is found the way the library's own setup is
// found: FirebaseApp.getInstance() when Firebase was initialized (firebase-common is real and on the
// class path), otherwise the process's Application (ActivityThread.currentApplication(), which Android
// and Robolectric both answer). No ContentProvider and no extra call in the app are needed.
package com.google.firebase.firestore;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseFirestore {
    /** System property naming the local folder that holds the documents. */
    public static final String DIR_PROPERTY = "firestore.dir";

    private static FirebaseFirestore instance;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** The file of a document; the files dir is looked up each time, as the app's context may be renewed (e.g. between tests). */
    File documentFile(String collectionPath, String documentId) {
        String dir = System.getProperty(DIR_PROPERTY);
        File root = dir != null && !dir.isEmpty() ? new File(dir) : new File(appContext().getFilesDir(), "firestore");
        return new File(new File(root, collectionPath), documentId + ".json");
    }

    static Context appContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialized) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) return (Context) app;
            } catch (ReflectiveOperationException ignored) {
            }
            throw new IllegalStateException("No application context for the local Firestore store", notInitialized);
        }
    }
}
