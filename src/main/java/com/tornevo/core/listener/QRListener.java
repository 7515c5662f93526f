package com.tornevo.core.listener;

/**
 * The interface Qr listener.
 */
public interface QRListener {
    /**
     * Redirect to my courses.
     */
    void redirectToMyCourses();

    /**
     * Show failed message.
     *
     * @param message the message
     */
    void showFailedMessage(String message);
}
