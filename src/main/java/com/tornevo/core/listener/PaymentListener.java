package com.tornevo.core.listener;

/**
 * The interface Payment listener.
 */
public interface PaymentListener {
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
