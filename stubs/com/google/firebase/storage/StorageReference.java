// Stand-in for Cloud Storage for Firebase's StorageReference (firebase-storage, not served by any
// registry): an object path, i.e. a file under the local storage folder (see FirebaseStorage).
// getDownloadUrl answers the file's Uri when it exists and fails when it does not; putFile copies the
// given file or content Uri there. Both return gms Tasks (real).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public Task<Uri> getDownloadUrl() {
        File file = storage.fileFor(path);
        if (!file.isFile()) return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        return Tasks.forResult(Uri.fromFile(file));
    }

    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        File file = storage.fileFor(path);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            long bytes = 0;
            try (InputStream in = storage.getContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) throw new FileNotFoundException("Cannot open " + uri);
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; bytes += n) out.write(buffer, 0, n);
            }
            source.setResult(new UploadTask.TaskSnapshot(this, bytes));
        } catch (IOException e) {
            file.delete();
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }

    @Override
    public String toString() {
        return "local-storage:/" + path;
    }
}
