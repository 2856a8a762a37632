// Stand-in for Firestore's DocumentReference (firebase-firestore, not served by any registry): one
// JSON file of the local document store (see FirebaseFirestore). get() reads it, set() replaces it;
// both return completed Tasks (play-services-tasks, real).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        File file = firestore.documentFile(collectionPath, id);
        synchronized (firestore) {
            if (!file.exists()) return Tasks.forResult(new DocumentSnapshot(id, null));
            try {
                String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                @SuppressWarnings("unchecked")
                Map<String, Object> data = (Map<String, Object>) LocalDocumentMapper.fromJson(new JSONObject(json));
                return Tasks.forResult(new DocumentSnapshot(id, data));
            } catch (Exception e) {
                // A document file that cannot be read or parsed fails the Task with an
                // IOException, whereas Firestore's own get() fails its Task with a
                // FirebaseFirestoreException.
                return Tasks.forException(new IOException("Cannot read document " + file, e));
            }
        }
    }

    /** Replaces the whole document with data (a Map or an object mapped like toObject reads it). */
    public Task<Void> set(Object data) {
        File file = firestore.documentFile(collectionPath, id);
        synchronized (firestore) {
            try {
                Object value = LocalDocumentMapper.toData(data);
                if (!(value instanceof Map)) throw new IllegalArgumentException("A document must be a map or an object, not " + data);
                String json = ((JSONObject) LocalDocumentMapper.toJson(value)).toString(2);
                File dir = file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
                File tmp = new File(dir, file.getName() + ".tmp");
                try (FileOutputStream out = new FileOutputStream(tmp)) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                if (!tmp.renameTo(file)) throw new IOException("Cannot write " + file);
                return Tasks.forResult(null);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }
}
