package com.tornevo.core.listener;

import android.app.Activity;

import com.tornevo.core.model.ProductDataItem;

import java.util.List;

/**
 * The interface Store listener.
 */
public interface StoreListener extends CommonListener {
    /**
     * Loading data.
     *
     * @param loading true while loading
     */
    void loadingData(boolean loading);

    /**
     * Sets products.
     *
     * @param products the products
     */
    void setProducts(List<ProductDataItem> products);

    /**
     * Closes the screen.
     */
    void kill();

    /**
     * Validates and checks out (the pincode is serviceable).
     */
    void validateAndCheckout();

    /**
     * Starts a Razorpay payment once the order exists.
     *
     * @param itemId   the item id
     * @param itemType the item type
     * @param desc     the description
     * @param amount   the amount
     * @param activity the activity
     */
    void startPayment(int itemId, int itemType, String desc, String amount, Activity activity);

    /**
     * Starts a PayTM transaction.
     *
     * @param itemId the item id
     * @param amount the amount
     * @param mode   the mode
     */
    void startPayTMTransaction(int itemId, String amount, int mode);
}
