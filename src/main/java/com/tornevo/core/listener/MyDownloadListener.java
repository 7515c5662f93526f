/*
 * Abstract callback that pairs a row's tag with a refresh hook; subclasses supply onRefresh.
 */
package com.tornevo.core.listener;

import java.lang.ref.SoftReference;

/**
 * Told on the main thread each time a download's status or progress changes. The tag is what the
 * list row keeps of itself, held softly so a recycled row is not kept alive.
 */
public abstract class MyDownloadListener {

    /**
     * Final and set once; getUserTag returns this same reference, whose referent may already be
     * cleared by the collector.
     */
    private final SoftReference<Object> userTag;

    public MyDownloadListener(SoftReference<Object> userTag) {
        this.userTag = userTag;
    }

    public SoftReference<Object> getUserTag() {
        return userTag;
    }

    public abstract void onRefresh();
}
