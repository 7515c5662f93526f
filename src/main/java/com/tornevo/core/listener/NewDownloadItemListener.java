package com.tornevo.core.listener;

import com.tornevo.core.model.NewDownloadModel;
import com.tonyodev.fetch2.Download;

/**
 * The interface New download item listener.
 */
public interface NewDownloadItemListener {
    /**
     * Gets new download model.
     *
     * @param key the key
     * @return the new download model
     */
    NewDownloadModel getNewDownloadModel(String key);

    /**
     * Encrypt file.
     *
     * @param newDownload the new download
     */
    void encryptFile(Download newDownload);

    /**
     * Log download list.
     */
    void logDownloadList();
}
