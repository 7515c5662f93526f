package com.tornevo.core.listener;

import com.tornevo.core.model.CourseModel;

/**
 * The interface Course detail listener.
 */
public interface CourseDetailListener {
    /**
     * Sets view.
     *
     * @param courseModel the course model
     */
    void setView(CourseModel courseModel);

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
