/*
 * Reports an EMI outcome by asking for a success or failure dialog.
 */
package com.tornevo.core.listener;

public interface EmiListener {
    void showEMISuccessDialog();

    void showEMIFailureDialog();
}
