package com.tornevo.core.listener;

/**
 * The interface Request form listener.
 */
public interface RequestFormListener extends CommonListener {
    /**
     * Posted successfully.
     *
     * @param message the message
     */
    void postedSuccessfully(String message);
}
