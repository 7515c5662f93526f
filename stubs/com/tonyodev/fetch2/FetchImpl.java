// Stand-in for Fetch2 (not served here): the queue behind Fetch. Downloads are fetched over HTTP on
// worker threads (a paused one goes on with a range request) and every change is told to the
// listeners on the main thread. The queue lives in memory, for the life of the process.
package com.tonyodev.fetch2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class FetchImpl implements Fetch {

    /**
     * Progress is told every 500 ms here, while Fetch2's default reporting interval is 2000 ms and
     * can be set in its configuration.
     */
    private static final long PROGRESS_EVERY_MS = 500;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Two downloads run at once here, while Fetch2 runs one at a time unless its configuration
     * sets a higher concurrent limit.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<Integer, Item> downloads = new ConcurrentHashMap<>();
    private final Set<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private volatile NetworkType networkType = NetworkType.ALL;

    FetchImpl(Context context) {
        this.context = context;
    }

    @Override
    public Fetch setGlobalNetworkType(NetworkType networkType) {
        this.networkType = networkType;
        for (Item item : downloads.values()) {
            if (item.status == Status.QUEUED) {
                start(item);
            }
        }
        return this;
    }

    @Override
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        Item item = new Item(request);
        if (downloads.putIfAbsent(item.id, item) != null) {
            mainHandler.post(() -> func2.call(Error.REQUEST_ALREADY_EXIST));
            return this;
        }
        mainHandler.post(() -> func.call(request));
        tell(l -> l.onAdded(item));
        start(item);
        return this;
    }

    @Override
    public Fetch pause(int id) {
        Item item = downloads.get(id);
        if (item != null && item.moveOn(Status.QUEUED, Status.PAUSED) | item.moveOn(Status.DOWNLOADING, Status.PAUSED)) {
            tell(l -> l.onPaused(item));
        }
        return this;
    }

    @Override
    public Fetch resume(int id) {
        Item item = downloads.get(id);
        if (item != null && item.status == Status.PAUSED) {
            tell(l -> l.onResumed(item));
            start(item);
        }
        return this;
    }

    @Override
    public Fetch retry(int id) {
        Item item = downloads.get(id);
        if (item != null && item.status == Status.FAILED) {
            start(item);
        }
        return this;
    }

    @Override
    public Fetch remove(int id) {
        Item item = downloads.remove(id);
        if (item != null) {
            synchronized (item) {
                item.status = Status.REMOVED;
            }
            tell(l -> l.onRemoved(item));
        }
        return this;
    }

    @Override
    public Fetch getDownloadsInGroup(int id, Func<List<Download>> func) {
        List<Download> group = new ArrayList<>();
        for (Item item : downloads.values()) {
            if (item.group == id) {
                group.add(item);
            }
        }
        mainHandler.post(() -> func.call(group));
        return this;
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    private void start(Item item) {
        synchronized (item) {
            item.status = Status.QUEUED;
        }
        // Nothing here watches the network, so a download queued under WIFI_ONLY while off Wi-Fi
        // stays QUEUED until setGlobalNetworkType is called again. Fetch2 starts such a download
        // itself once an allowed network connects.
        boolean waiting = !networkAllowed();
        tell(l -> l.onQueued(item, waiting));
        if (!waiting) {
            executor.execute(() -> fetch(item));
        }
    }

    private boolean networkAllowed() {
        if (networkType != NetworkType.WIFI_ONLY) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void fetch(Item item) {
        if (!item.moveOn(Status.QUEUED, Status.DOWNLOADING)) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            File file = new File(item.file);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long from = file.exists() ? Math.min(item.downloaded, file.length()) : 0;
            connection = (HttpURLConnection) new URL(item.url).openConnection();
            if (from > 0) {
                connection.setRequestProperty("Range", "bytes=" + from + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                fail(item, Error.REQUEST_NOT_SUCCESSFUL, null);
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long length = connection.getContentLengthLong();
            item.downloaded = append ? from : 0;
            item.total = length < 0 ? -1 : item.downloaded + length;
            long started = System.currentTimeMillis();
            long told = started;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (item.status != Status.DOWNLOADING) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    item.downloaded += read;
                    long now = System.currentTimeMillis();
                    if (now - told >= PROGRESS_EVERY_MS) {
                        told = now;
                        long perSecond = item.downloaded * 1000 / Math.max(1, now - started);
                        long eta = item.total < 0 || perSecond == 0 ? -1 : (item.total - item.downloaded) * 1000 / perSecond;
                        tell(l -> l.onProgress(item, eta, perSecond));
                    }
                }
            }
            if (item.total < 0) {
                item.total = item.downloaded;
            }
            if (item.moveOn(Status.DOWNLOADING, Status.COMPLETED)) {
                tell(l -> l.onCompleted(item));
            }
        } catch (IOException e) {
            fail(item, Error.UNKNOWN_IO_ERROR, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(Item item, Error error, Throwable throwable) {
        if (item.moveOn(Status.DOWNLOADING, Status.FAILED)) {
            tell(l -> l.onError(item, error, throwable));
        }
    }

    private interface Call {
        void on(FetchListener listener);
    }

    private void tell(Call call) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                call.on(listener);
            }
        });
    }

    private static final class Item implements Download {
        final int id;
        final String url;
        final String file;
        final int group;
        final long created = System.currentTimeMillis();
        volatile Status status = Status.QUEUED;
        volatile long downloaded;
        volatile long total = -1;

        Item(Request request) {
            url = request.getUrl();
            file = request.getFile();
            group = request.getGroupId();
            id = 31 * url.hashCode() + file.hashCode();
        }

        synchronized boolean moveOn(Status from, Status to) {
            if (status != from) {
                return false;
            }
            status = to;
            return true;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getFile() {
            return file;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public long getDownloaded() {
            return downloaded;
        }

        @Override
        public int getProgress() {
            return total <= 0 ? -1 : (int) (downloaded * 100 / total);
        }

        @Override
        public long getCreated() {
            return created;
        }

        @Override
        public String toString() {
            return "Download{id=" + id + ", url='" + url + "', file='" + file + "', status=" + status
                    + ", downloaded=" + downloaded + ", total=" + total + '}';
        }
    }
}
