package com.tornevo.core.listener;

/**
 * What every screen listener can be told by CustomViewModel.handleError and the version check.
 */
public interface CommonListener {
    /**
     * Shows a maintenance or update notice.
     *
     * @param title   the title
     * @param message the message
     * @param type    0 for maintenance, 1 for an update
     */
    void checkResult(String title, String message, int type);

    /**
     * Ends the session (the server answered 401).
     */
    void logout();

    /**
     * Shows the given text where the results would be.
     *
     * @param message the message
     */
    void setLayoutForNoResult(String message);

    /**
     * Starts a Paytm payment (CourseViewModel.callPaymentApi's payment mode 1); the course screens
     * (CourseListener) start one, other screens offer none.
     */
    default void startPayTMTransaction(int itemId, String amount, int mode, int isStudyMaterialSelected, int isBookSelected) {
    }
}
