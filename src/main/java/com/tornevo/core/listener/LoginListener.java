package com.tornevo.core.listener;

/**
 * The interface Login listener.
 */
public interface LoginListener {
    /**
     * Shows progress bar.
     */
    void showProgressBar();

    /**
     * Dismisses progress bar.
     */
    void dismissProgressBar();

    /**
     * Moves to the dashboard after a successful login.
     */
    void moveToDashboard();
}
