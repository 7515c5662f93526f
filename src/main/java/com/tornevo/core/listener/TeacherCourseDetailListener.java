package com.tornevo.core.listener;

import com.tornevo.core.model.TeacherPaidCourseModel;

/**
 * The interface Teacher course detail listener.
 */
public interface TeacherCourseDetailListener {
    /**
     * Sets view.
     *
     * @param courseModel the course model
     */
    void setView(TeacherPaidCourseModel courseModel);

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
