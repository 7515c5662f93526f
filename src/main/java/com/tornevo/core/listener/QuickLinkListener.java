package com.tornevo.core.listener;

import com.tornevo.core.model.QuickLinkDataModel;

import java.util.List;

/**
 * The interface Quick link listener.
 */
public interface QuickLinkListener extends CommonListener {
    /**
     * Loading.
     *
     * @param loading true while loading
     */
    void loading(boolean loading);

    /**
     * Sets list.
     *
     * @param list the quick links
     */
    void setList(List<QuickLinkDataModel> list);
}
