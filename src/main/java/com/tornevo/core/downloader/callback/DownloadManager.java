package com.tornevo.core.downloader.callback;

import com.tornevo.core.downloader.domain.DownloadInfo;

/**
 * The app's downloader as the download lists use it. A download is known by its id, the link it
 * is fetched from; each change of its status or progress is reported to its listener.
 */
public interface DownloadManager {

    /** Starts fetching the file of info into its path (queued behind the running ones). */
    void download(DownloadInfo info);

    /** Stops a waiting or running download; it keeps what it has fetched. */
    void pause(DownloadInfo info);

    /** Fetches the rest of a paused or failed download, from its progress on. */
    void resume(DownloadInfo info);

    /**
     * Forgets the download. One that has not completed is stopped and reported as removed; a
     * completed one is only dropped, its file is left where it is.
     */
    void remove(DownloadInfo info);

    /** The download of this link that the manager knows, or null. */
    DownloadInfo getDownloadById(String id);
}
