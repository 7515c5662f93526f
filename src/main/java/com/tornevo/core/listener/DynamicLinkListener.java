package com.tornevo.core.listener;

/**
 * The interface Dynamic link listener.
 */
public interface DynamicLinkListener {
    /**
     * Generate dynamic link.
     *
     * @param deepLink          the deep link
     * @param title             the title
     * @param thumbnailImageUrl the thumbnail image url
     */
    void generateDynamicLink(final String deepLink, final String title, final String thumbnailImageUrl);

    /**
     * Share without link.
     *
     * @param message the message
     */
    void shareWithoutLink(String message);
}
