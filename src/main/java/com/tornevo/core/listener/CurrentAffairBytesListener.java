package com.tornevo.core.listener;

import com.tornevo.core.model.CurrentAffairBytesModel;

import java.util.List;

/**
 * The interface Current affair bytes listener.
 */
public interface CurrentAffairBytesListener {
    /**
     * Sets bytes.
     *
     * @param bytes the bytes
     */
    void setBytes(List<CurrentAffairBytesModel> bytes);

    /**
     * Load more.
     *
     * @param firstVisibleItem the first visible item
     * @param lastVisibleItem  the last visible item
     */
    void loadMore(int firstVisibleItem, int lastVisibleItem);

    /**
     * Sets layout for api error.
     *
     * @param message the message
     */
    void setLayoutForApiError(String message);

    /**
     * Open latest dialog.
     */
    void openLatestDialog();
}
