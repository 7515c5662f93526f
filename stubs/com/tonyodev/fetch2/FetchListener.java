// Stand-in for Fetch2 (not served here): told on the main thread about every change of a download.
package com.tonyodev.fetch2;

/**
 * Fetch2's listener also has onStarted, onWaitingNetwork and onDownloadBlockUpdated.
 */
public interface FetchListener {
    void onAdded(Download download);

    void onQueued(Download download, boolean waitingOnNetwork);

    void onCompleted(Download download);

    void onError(Download download, Error error, Throwable throwable);

    void onProgress(Download download, long etaInMillis, long downloadedBytesPerSecond);

    void onPaused(Download download);

    void onResumed(Download download);

    void onCancelled(Download download);

    void onRemoved(Download download);

    void onDeleted(Download download);
}
