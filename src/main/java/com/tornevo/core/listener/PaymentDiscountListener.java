package com.tornevo.core.listener;

import com.tornevo.core.model.DiscountModel;

/**
 * The interface Payment discount listener.
 */
public interface PaymentDiscountListener {
    /**
     * Show coupon message.
     *
     * @param discountModel the discount model
     */
    void showCouponMessage(DiscountModel discountModel);

    /**
     * Dismiss dialog.
     */
    void dismissDialog();

    /**
     * Show dialog.
     */
    void showDialog();
}
