/*
 * Keeps one Manager for the app, which records each DownloadInfo by id and moves it through wait,
 * prepare and downloading to completed, error, paused or removed. Pause and remove only change the
 * status and notify; the worker running fetch checks the status at each step and after every
 * buffer, and stops with DownloadPauseException when it differs. Every change of status, progress
 * or size happens inside synchronized(info), so the info object is both shared state and lock.
 * Each change reaches the info's listener through a Handler on the main looper.
 */
package com.tornevo.core.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tornevo.core.downloader.callback.DownloadManager;
import com.tornevo.core.downloader.domain.DownloadInfo;
import com.tornevo.core.downloader.exception.DownloadException;
import com.tornevo.core.downloader.exception.DownloadPauseException;
import com.tornevo.core.listener.MyDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * The app's downloader: fetches files over HTTP on its own threads (two at a time, the others
 * wait), writes each into the path of its DownloadInfo, and tells the download's listener on the
 * main thread about every change of status and, while it runs, about its progress. A paused
 * download goes on from the bytes it has (an HTTP range request) when it is resumed.
 */
public class DownloadService {

    /**
     * Size of the fixed thread pool: two fetches run at once, and later ones wait in the
     * executor's queue with status WAIT.
     */
    private static final int RUNNING_AT_ONCE = 2;
    /**
     * Minimum gap between progress notifications, so a fast download posts about five updates a
     * second rather than one per 16 KiB buffer.
     */
    private static final long PROGRESS_EVERY_MS = 200;

    private static DownloadManager downloadManager;

    private DownloadService() {
    }

    /**
     * Created on the first call under the class lock, so concurrent first calls share one Manager.
     */
    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = new Manager();
        }
        return downloadManager;
    }

    private static class Manager implements DownloadManager {

        private final ExecutorService executor = Executors.newFixedThreadPool(RUNNING_AT_ONCE);
        /**
         * Downloads by id for getDownloadById; download and resume replace an entry with the same
         * id, and remove drops it.
         */
        private final Map<String, DownloadInfo> downloads = new ConcurrentHashMap<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void download(DownloadInfo info) {
            downloads.put(info.getId(), info);
            start(info);
        }

        /**
         * Only a waiting, preparing or running download can be paused; any other status returns
         * without notifying. The running fetch sees PAUSED at its next check and stops, leaving
         * the written bytes and the progress as they are.
         */
        @Override
        public void pause(DownloadInfo info) {
            synchronized (info) {
                int status = info.getStatus();
                if (status != DownloadInfo.STATUS_WAIT && status != DownloadInfo.STATUS_PREPARE_DOWNLOAD
                        && status != DownloadInfo.STATUS_DOWNLOADING) {
                    return;
                }
                info.setStatus(DownloadInfo.STATUS_PAUSED);
            }
            notifyListener(info);
        }

        /**
         * Restarts exactly like download; fetch then asks for the rest from the bytes already on
         * disk.
         */
        @Override
        public void resume(DownloadInfo info) {
            downloads.put(info.getId(), info);
            start(info);
        }

        /**
         * A completed download keeps its status and gets no notification; any other is set to
         * REMOVED, which stops a running fetch at its next check.
         */
        @Override
        public void remove(DownloadInfo info) {
            downloads.remove(info.getId());
            synchronized (info) {
                if (info.getStatus() == DownloadInfo.STATUS_COMPLETED) {
                    return;
                }
                info.setStatus(DownloadInfo.STATUS_REMOVED);
            }
            notifyListener(info);
        }

        @Override
        public DownloadInfo getDownloadById(String id) {
            return id == null ? null : downloads.get(id);
        }

        /**
         * WAIT is set before queueing, so a pause while queued makes fetch's first moveOn throw,
         * and the job ends without connecting.
         */
        private void start(DownloadInfo info) {
            synchronized (info) {
                info.setStatus(DownloadInfo.STATUS_WAIT);
            }
            notifyListener(info);
            executor.execute(() -> fetch(info));
        }

        /** Runs on a download thread; a change of status made meanwhile (pause, remove) stops it. */
        private void fetch(DownloadInfo info) {
            HttpURLConnection connection = null;
            try {
                moveOn(info, DownloadInfo.STATUS_WAIT, DownloadInfo.STATUS_PREPARE_DOWNLOAD);
                File file = new File(info.getPath());
                File folder = file.getParentFile();
                if (folder != null) {
                    folder.mkdirs();
                }
                // The resume point is the smaller of the recorded progress and the file's length,
                // so no gap is left: progress 5,000 with 4,096 bytes on disk asks from 4,096.
                long from = file.exists() ? Math.min(info.getProgress(), file.length()) : 0;
                connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                if (from > 0) {
                    connection.setRequestProperty("Range", "bytes=" + from + "-");
                }
                int code = connection.getResponseCode();
                // Only 200 and 206 are accepted; any other code goes to the error branch.
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new DownloadException(code, "The server answered " + code + " for " + info.getUrl());
                }
                // Bytes are appended only on a 206; a 200 means the whole file is coming, so it is
                // rewritten from byte 0 with progress reset.
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                long length = connection.getContentLengthLong();
                synchronized (info) {
                    moveOn(info, DownloadInfo.STATUS_PREPARE_DOWNLOAD, DownloadInfo.STATUS_DOWNLOADING);
                    info.setProgress(append ? from : 0);
                    // The total is the resume point plus the bytes to come: 4,096 plus a
                    // Content-Length of 10,000 gives 14,096, and an unknown length gives -1.
                    info.setSize(length < 0 ? -1 : (append ? from : 0) + length);
                }
                notifyListener(info);
                long told = System.currentTimeMillis();
                byte[] buffer = new byte[16 * 1024];
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, append)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        // Progress is added and the status checked under the lock after every
                        // write, so a pause or remove takes effect within one buffer.
                        synchronized (info) {
                            info.setProgress(info.getProgress() + read);
                            checkStatus(info, DownloadInfo.STATUS_DOWNLOADING);
                        }
                        if (System.currentTimeMillis() - told >= PROGRESS_EVERY_MS) {
                            told = System.currentTimeMillis();
                            notifyListener(info);
                        }
                    }
                }
                synchronized (info) {
                    moveOn(info, DownloadInfo.STATUS_DOWNLOADING, DownloadInfo.STATUS_COMPLETED);
                    // The size becomes the bytes received, which also fills in a length the server
                    // didn't send.
                    info.setSize(info.getProgress());
                }
                notifyListener(info);
            } catch (DownloadPauseException e) {
                Timber.e("Download stopped (%s): %s", e.getMessage(), info.getUrl());
            } catch (DownloadException | IOException e) {
                Timber.e(e, "Download failed: %s", info.getUrl());
                synchronized (info) {
                    // ERROR replaces only a preparing or running status, so a pause or remove made
                    // while the request failed keeps its status.
                    if (info.getStatus() == DownloadInfo.STATUS_PREPARE_DOWNLOAD
                            || info.getStatus() == DownloadInfo.STATUS_DOWNLOADING) {
                        info.setStatus(DownloadInfo.STATUS_ERROR);
                    }
                }
                notifyListener(info);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * Checks and changes the status in one locked step, so a pause can't slip in between; the
         * lock is re-entered when the caller already holds it.
         */
        private static void moveOn(DownloadInfo info, int from, int to) throws DownloadPauseException {
            synchronized (info) {
                checkStatus(info, from);
                info.setStatus(to);
            }
        }

        private static void checkStatus(DownloadInfo info, int expected) throws DownloadPauseException {
            if (info.getStatus() != expected) {
                throw new DownloadPauseException(info.getStatus(), "status " + info.getStatus());
            }
        }

        /**
         * The listener is read when the post runs on the main thread, not when it was queued.
         */
        private void notifyListener(DownloadInfo info) {
            mainHandler.post(() -> {
                MyDownloadListener listener = info.getDownloadListener();
                if (listener != null) {
                    listener.onRefresh();
                }
            });
        }
    }
}
