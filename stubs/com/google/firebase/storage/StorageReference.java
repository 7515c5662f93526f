// Stand-in for Firebase Cloud Storage (not served here): a path in the local-folder bucket.
// putFile copies the Uri's content to <tmpdir>/firebase-storage/<path>; getDownloadUrl gives
// that file's file:// Uri (Google's real play-services-tasks Task).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path; // "" for the root, else "a/b/c" without leading or trailing slash

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String s : pathString.split("/")) {
            if (s.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(s);
        }
        return new StorageReference(storage, sb.toString());
    }

    /** "/a/b/c", or "/" for the root. */
    public String getPath() {
        return "/" + path;
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(file(), uri);
    }

    public Task<Uri> getDownloadUrl() {
        File f = file();
        if (!path.isEmpty() && f.isFile()) return Tasks.forResult(Uri.fromFile(f));
        // A missing object fails with a FileNotFoundException here, where Firebase Storage fails
        // with a StorageException for an object that was not found.
        return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + getPath()));
    }

    File file() {
        return path.isEmpty() ? storage.root : new File(storage.root, path);
    }
}
