// Stand-in for Firebase Cloud Storage (not served here): an upload into the local-folder bucket.
// The copy runs on the Android main looper right after the caller has attached its listeners:
// progress listeners hear once (all bytes), then success or failure listeners are told through
// Google's real play-services-tasks Task that backs this one.
package com.google.firebase.storage;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    public static class TaskSnapshot {
        private final long transferred;
        private final long total;

        TaskSnapshot(long transferred, long total) {
            this.transferred = transferred;
            this.total = total;
        }

        public long getBytesTransferred() {
            return transferred;
        }

        public long getTotalByteCount() {
            return total;
        }
    }

    private final TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
    private final Task<TaskSnapshot> task = source.getTask();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();

    UploadTask(File target, Uri uri) {
        Runnable run = () -> upload(target, uri);
        Looper main = Looper.getMainLooper();
        // With no main looper the upload runs inside this constructor, before any listener is
        // attached, so progress listeners hear nothing; success and failure listeners still hear,
        // because a completed Task calls listeners added later.
        if (main != null) new Handler(main).post(run);
        else run.run();
    }

    private void upload(File target, Uri uri) {
        try {
            // The whole content is read into memory before any byte is written, and progress is
            // reported once, where Firebase Storage uploads in chunks and reports progress as they
            // go.
            byte[] bytes = read(uri);
            TaskSnapshot done = new TaskSnapshot(bytes.length, bytes.length);
            for (OnProgressListener<? super TaskSnapshot> l : new ArrayList<>(progressListeners)) l.onProgress(done);
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            try (OutputStream out = new FileOutputStream(target)) {
                out.write(bytes);
            }
            source.setResult(done);
        } catch (Exception e) {
            source.setException(e);
        }
    }

    private static byte[] read(Uri uri) throws Exception {
        InputStream in;
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            in = new FileInputStream(uri.getPath());
        } else {
            android.app.Application app = (android.app.Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app == null) throw new IOException("No application to open " + uri);
            in = app.getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("Cannot open " + uri);
        }
        try (InputStream i = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Activity activity, OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public TaskSnapshot getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }
}
