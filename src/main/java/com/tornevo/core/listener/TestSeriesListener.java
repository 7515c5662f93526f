package com.tornevo.core.listener;

/**
 * The interface Test series listener.
 */
public interface TestSeriesListener {
    /**
     * Start transaction.
     *
     * @param itemId      the item id
     * @param itemType    the item type
     * @param description the description
     * @param amount      the amount
     * @param paymentMode the payment mode
     */
    void startTransaction(int itemId, int itemType, String description, String amount, int paymentMode);

    /**
     * Move to test title fragment.
     */
    void moveToTestTitleFragment();

    /**
     * Move to test series fragment.
     */
    void moveToTestSeriesFragment();

    /**
     * Start pay tm transaction.
     *
     * @param itemId the item id
     * @param amount the amount
     */
    void startPayTMTransaction(int itemId, String amount);

    /**
     * Start payment.
     *
     * @param itemId      the item id
     * @param itemType    the item type
     * @param description the description
     * @param amount      the amount
     */
    void startPayment(int itemId, int itemType , String description , String amount);

}
