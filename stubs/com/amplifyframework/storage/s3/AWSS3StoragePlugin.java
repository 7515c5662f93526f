// Stand-in for Amplify's S3 storage plugin (aws-storage-s3; no registry here serves it): the bucket is a local folder,
// <java.io.tmpdir>/amplify-storage, and an uploaded key is the file at that path. Only uploadFile, the call the app
// makes, is served; the other operations of the storage category say so.
package com.amplifyframework.storage.s3;

import android.content.Context;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.StoragePlugin;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.operation.StorageGetUrlOperation;
import com.amplifyframework.storage.operation.StorageListOperation;
import com.amplifyframework.storage.operation.StorageRemoveOperation;
import com.amplifyframework.storage.operation.StorageUploadFileOperation;
import com.amplifyframework.storage.operation.StorageUploadInputStreamOperation;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.amplifyframework.storage.options.StorageGetUrlOptions;
import com.amplifyframework.storage.options.StorageListOptions;
import com.amplifyframework.storage.options.StorageRemoveOptions;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.amplifyframework.storage.options.StorageUploadInputStreamOptions;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.amplifyframework.storage.result.StorageGetUrlResult;
import com.amplifyframework.storage.result.StorageListResult;
import com.amplifyframework.storage.result.StorageRemoveResult;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.amplifyframework.storage.result.StorageUploadInputStreamResult;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class AWSS3StoragePlugin extends StoragePlugin<Void> {

    /** The local folder that stands in for the bucket. */
    public static final File BUCKET = new File(System.getProperty("java.io.tmpdir"), "amplify-storage");

    @Override
    public String getPluginKey() {
        return "awsS3StoragePlugin";
    }

    /**
     * The configuration is ignored here. The real plugin reads its bucket and region from it and
     * fails to configure without them.
     */
    @Override
    public void configure(JSONObject pluginConfiguration, Context context) {
    }

    /**
     * This stub returns null, whereas the real plugin returns its S3 client as the escape hatch.
     */
    @Override
    public Void getEscapeHatch() {
        return null;
    }

    @Override
    public String getVersion() {
        // The stub reports a fixed version string instead of the library's version.
        return "stand-in";
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, Consumer<StorageUploadFileResult> onSuccess,
                                                     Consumer<StorageException> onError) {
        Upload upload = new Upload(key, local, onSuccess, onError);
        upload.start();
        return upload;
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, StorageUploadFileOptions options,
                                                     Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return uploadFile(key, local, onSuccess, onError);
    }

    /**
     * Options and onProgress are dropped, so no progress is ever reported and access level or
     * content type have no effect. The real plugin honours both.
     */
    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, StorageUploadFileOptions options,
                                                     Consumer<StorageTransferProgress> onProgress,
                                                     Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return uploadFile(key, local, onSuccess, onError);
    }

    /** Copies the file into the bucket folder on a worker thread, as the plugin transfers it, and reports the key. */
    private static final class Upload extends StorageUploadFileOperation<String> {
        private final File local;
        private final Consumer<StorageUploadFileResult> onSuccess;
        private final Consumer<StorageException> onError;

        Upload(String key, File local, Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
            super(key);
            this.local = local;
            this.onSuccess = onSuccess;
            this.onError = onError;
        }

        @Override
        public void start() {
            new Thread(() -> {
                File target = new File(BUCKET, getRequest());
                try {
                    target.getParentFile().mkdirs();
                    Files.copy(local.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    onError.accept(new StorageException("Upload failed: " + e.getMessage(), e, "Check the file"));
                    return;
                }
                onSuccess.accept(StorageUploadFileResult.fromKey(getRequest()));
            }).start();
        }

        /**
         * pause, resume and cancel do nothing here, so the copy always runs to the end. In the
         * real plugin they control the transfer.
         */
        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void cancel() {
        }
    }

    private static UnsupportedOperationException notServed() {
        return new UnsupportedOperationException("The app uploads files only");
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, Consumer<StorageGetUrlResult> onSuccess, Consumer<StorageException> onError) {
        throw notServed();
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, StorageGetUrlOptions options, Consumer<StorageGetUrlResult> onSuccess,
                                            Consumer<StorageException> onError) {
        throw notServed();
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, Consumer<StorageDownloadFileResult> onSuccess,
                                                         Consumer<StorageException> onError) {
        throw notServed();
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, StorageDownloadFileOptions options,
                                                         Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        throw notServed();
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, StorageDownloadFileOptions options,
                                                         Consumer<StorageTransferProgress> onProgress,
                                                         Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        throw notServed();
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local,
                                                                   Consumer<StorageUploadInputStreamResult> onSuccess,
                                                                   Consumer<StorageException> onError) {
        throw notServed();
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local, StorageUploadInputStreamOptions options,
                                                                   Consumer<StorageUploadInputStreamResult> onSuccess,
                                                                   Consumer<StorageException> onError) {
        throw notServed();
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local, StorageUploadInputStreamOptions options,
                                                                   Consumer<StorageTransferProgress> onProgress,
                                                                   Consumer<StorageUploadInputStreamResult> onSuccess,
                                                                   Consumer<StorageException> onError) {
        throw notServed();
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
        throw notServed();
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, StorageRemoveOptions options, Consumer<StorageRemoveResult> onSuccess,
                                            Consumer<StorageException> onError) {
        throw notServed();
    }

    @Override
    public StorageListOperation<?> list(String path, Consumer<StorageListResult> onSuccess, Consumer<StorageException> onError) {
        throw notServed();
    }

    @Override
    public StorageListOperation<?> list(String path, StorageListOptions options, Consumer<StorageListResult> onSuccess,
                                        Consumer<StorageException> onError) {
        throw notServed();
    }
}
