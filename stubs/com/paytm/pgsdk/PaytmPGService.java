// Stand-in for the Paytm PG SDK (not served here): a payment gateway that answers unpaid. Every
// transaction started ends in onTransactionCancel (never success), posted to the main looper.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {
    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** The second argument (a client certificate in the real SDK) is not used. */
    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        // The context and both flags are ignored and no payment screen opens, unlike the Paytm
        // SDK, which starts its own payment activity.
        Bundle response = new Bundle();
        if (order != null) response.putString("ORDERID", order.params.get("ORDER_ID"));
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "Transaction cancelled (payment stand-in never pays)");
        Runnable cancel = () -> callback.onTransactionCancel("Transaction cancelled", response);
        Looper main = Looper.getMainLooper();
        if (main != null) new Handler(main).post(cancel);
        else cancel.run();
    }
}
