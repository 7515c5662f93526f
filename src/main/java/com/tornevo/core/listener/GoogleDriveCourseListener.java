package com.tornevo.core.listener;

import android.app.Activity;

/**
 * The interface Google drive course listener.
 */
public interface GoogleDriveCourseListener {
    /**
     * Starts a Razorpay payment once the order exists.
     *
     * @param itemId   the item id
     * @param itemType the item type
     * @param title    the title shown at checkout
     * @param amount   the amount
     * @param activity the activity
     */
    void startPayment(int itemId, int itemType, String title, String amount, Activity activity);

    /**
     * Starts a PayTM transaction.
     *
     * @param itemId the item id
     * @param amount the amount
     * @param mode   0 for a course, 1 for a combo
     */
    void startPayTMTransaction(int itemId, String amount, int mode);

    /**
     * Opens the selected course's detail.
     */
    void moveToCourseDetailFragment();
}
