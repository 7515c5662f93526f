package com.tornevo.core.listener;

/**
 * The interface Payment listener.
 */
public interface PaymentListener {
    /**
     * Keeps the id of the purchase the server made.
     */
    void setPurchaseId(int purchaseId);

    /**
     * Shows the progress dialog.
     */
    void showDialog();

    /**
     * Hides the progress dialog.
     */
    void hideDialog();

    /**
     * Shows the transaction failed dialog.
     */
    void showTransactionFailedDialog();
}
