package com.tornevo.core.listener;

import android.app.Activity;

/**
 * The interface Course listener.
 */
public interface CourseListener {
    /**
     * Starts a Razorpay payment once the order exists.
     *
     * @param itemId                  the item id
     * @param itemType                the item type
     * @param title                   the title shown at checkout
     * @param amount                  the amount
     * @param activity                the activity
     * @param isStudyMaterialSelected 1 if study material is added
     * @param isBookSelected          1 if the book is added
     */
    void startPayment(int itemId, int itemType, String title, String amount, Activity activity, int isStudyMaterialSelected, int isBookSelected);

    /**
     * Starts a PayTM transaction.
     *
     * @param itemId                  the item id
     * @param amount                  the amount
     * @param mode                    0 for a course, 1 for a combo
     * @param isStudyMaterialSelected 1 if study material is added
     * @param isBookSelected          1 if the book is added
     */
    void startPayTMTransaction(int itemId, String amount, int mode, int isStudyMaterialSelected, int isBookSelected);

    /**
     * Shows the selected course's detail screen over the course list.
     */
    void moveToCourseDetailFragment();
}
