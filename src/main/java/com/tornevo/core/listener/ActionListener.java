package com.tornevo.core.listener;

import com.tonyodev.fetch2.Download;

/**
 * The interface Action listener.
 */
public interface ActionListener {
    /**
     * On remove download.
     *
     * @param download the download
     */
    void onRemoveDownload(Download download);

    /**
     * On resume download.
     *
     * @param id the id
     */
    void onResumeDownload(int id);

    /**
     * On pause download.
     *
     * @param id the id
     */
    void onPauseDownload(int id);

    /**
     * On retry download.
     *
     * @param id the id
     */
    void onRetryDownload(int id);
}
