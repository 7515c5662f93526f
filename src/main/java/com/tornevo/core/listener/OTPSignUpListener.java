package com.tornevo.core.listener;

/**
 * The interface Otp sign up listener.
 */
public interface OTPSignUpListener extends CommonListener {
    /**
     * Profile updated.
     *
     * @param message the message
     */
    void profileUpdated(String message);

    /**
     * Dismisses progress bar.
     */
    void dismissProgressBar();
}
