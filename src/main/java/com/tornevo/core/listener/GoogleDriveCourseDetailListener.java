package com.tornevo.core.listener;

import com.tornevo.core.model.GoogleDriveCourseModel;

/**
 * The interface Google drive course detail listener.
 */
public interface GoogleDriveCourseDetailListener {
    /**
     * Sets view.
     *
     * @param courseModel the course model
     */
    void setView(GoogleDriveCourseModel courseModel);

    /**
     * Start pay tm transaction.
     */
    void startPayTMTransaction();

    /**
     * Start payment.
     */
    void startPayment();

    /**
     * Open otp dialog.
     */
    void openOTPDialog();

    /**
     * Hide otp dialog.
     */
    void hideOTPDialog();
}
