package com.tornevo.core.listener;

/**
 * The interface Test terms listener.
 */
public interface TestTermsListener {
    /**
     * Sets translate visibility.
     *
     * @param visibility the visibility
     */
    void setTranslateVisibility(boolean visibility);

    /**
     * Sets timer.
     *
     * @param timer the timer
     */
    void setTimer(String timer);

    /**
     * On success.
     */
    void onSuccess();

    /**
     * Sets layout for no connection.
     */
    void setLayoutForNoConnection();
}
