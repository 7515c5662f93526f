package com.tornevo.core.listener;

/**
 * The interface Test series listener.
 */
public interface TestSeriesListener {
    /**
     * Start transaction.
     *
     * @param testSeriesId      the test series id
     * @param amountSelectedIndex the amount selected index
     * @param testSeriesModels    the test series models
     * @param coupon            the coupon
     * @param paymentMethod     the payment method
     */
    void startTransaction(int testSeriesId, int amountSelectedIndex, String testSeriesModels, String coupon, int paymentMethod);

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
     * @param testSeriesId        the test series id
     * @param selectedAmountIndex the selected amount index
     */
    void startPayTMTransaction(int testSeriesId, String selectedAmountIndex);

    /**
     * Start payment.
     *
     * @param testSeriesId the test series id
     * @param amount       the amount
     * @param testTitle    the test title
     * @param desc         the desc
     */
    void startPayment(int testSeriesId, int amount , String testTitle , String desc);

}
