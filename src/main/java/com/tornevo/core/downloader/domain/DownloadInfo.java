/*
 * Holds the state of one download, which DownloadService shares between its callers, its worker
 * threads and the main thread. url and path are fixed when Builder.build runs. status, progress
 * and size change as the download goes on, and they are volatile so each thread reads the latest
 * value.
 */
package com.tornevo.core.downloader.domain;

import com.tornevo.core.listener.MyDownloadListener;

/**
 * One download: the link it is fetched from (which is also its id), the file it is written to,
 * its status, and how many of its bytes have come so far out of its size.
 */
public class DownloadInfo {

    /**
     * The numbers do not follow the order of the lifecycle (WAIT is 3, after DOWNLOADING at 2),
     * and the service compares statuses only for equality.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PREPARE_DOWNLOAD = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_WAIT = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_ERROR = 6;
    public static final int STATUS_REMOVED = 7;

    private final String url;
    private final String path;
    private volatile int status = STATUS_NONE;
    private volatile long progress;
    /**
     * -1 while the total is unknown; set to progress when the download completes.
     */
    private volatile long size;
    private MyDownloadListener downloadListener;

    private DownloadInfo(String url, String path) {
        this.url = url;
        this.path = path;
    }

    /**
     * The id is the url, so two infos built with the same url share one id.
     */
    public String getId() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public MyDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(MyDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public String toString() {
        return "DownloadInfo{url='" + url + "', path='" + path + "', status=" + status
                + ", progress=" + progress + ", size=" + size + '}';
    }

    public static class Builder {
        private String url;
        private String path;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * Nothing is checked: url and path may be null, and a null url gives a null id, which the
         * service's ConcurrentHashMap rejects as a key.
         */
        public DownloadInfo build() {
            return new DownloadInfo(url, path);
        }
    }
}
