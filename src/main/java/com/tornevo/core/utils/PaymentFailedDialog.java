/*
 * Shows the dialog_payment_failed layout as a plain dialog, and tapping the view with id close
 * dismisses it.
 */
package com.tornevo.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.tornevo.core.R;
import com.tornevo.core.listener.PaymentListener;

/**
 * Tells the user that a payment did not go through; its button closes it.
 */
public class PaymentFailedDialog extends Dialog {

    public PaymentFailedDialog(Context context, PaymentListener paymentListener) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a view with id close, or findViewById returns null and the next
        // line throws.
        setContentView(R.layout.dialog_payment_failed);
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
    }
}
