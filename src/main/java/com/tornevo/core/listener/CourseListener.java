package com.tornevo.core.listener;

import android.app.Activity;

/**
 * The interface Course listener. Its Paytm start is CommonListener's startPayTMTransaction (5
 * arguments), which the course screens override and a screen without Paytm inherits.
 */
public interface CourseListener extends CommonListener {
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
     * Shows the selected course's detail screen over the course list.
     */
    void moveToCourseDetailFragment();
}
