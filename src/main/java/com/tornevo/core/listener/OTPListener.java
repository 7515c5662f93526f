package com.tornevo.core.listener;

import com.tornevo.core.communication.OTPSignInResponse;

/**
 * The interface Otp listener.
 */
public interface OTPListener extends CommonListener {
    /**
     * Otp sent successfully.
     *
     * @param message the message
     */
    void OTPSentSuccessfully(String message);

    /**
     * Verified successfully.
     *
     * @param otpSignInResponse the otp sign in response
     */
    void verifiedSuccessfully(OTPSignInResponse otpSignInResponse);

    /**
     * In correct otp.
     */
    void inCorrectOTP();

    /**
     * Profile updated.
     *
     * @param message the message
     */
    void profileUpdated(String message);
}
