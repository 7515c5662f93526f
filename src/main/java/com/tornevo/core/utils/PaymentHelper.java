/*
 * Runs a Razorpay checkout for one item and records the outcome on the backend. startPayment
 * stores the item id and type and then opens the checkout. Razorpay later calls onPaymentSuccess
 * or onPaymentError on this same object, and both read those stored fields, so startPayment must
 * run first on the instance. A success posts the purchase. A rejected or failed post, or a gateway
 * error, goes to insertLead, which shows a blocking failure dialog and records a lead with a
 * reason string. Every network call is an asynchronous Retrofit enqueue, and only toasts report
 * the results.
 */
package com.tornevo.core.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.retrofit.RetrofitClient;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PaymentHelper implements PaymentResultListener, PaymentListener {

    private static final String TAG = PaymentHelper.class.getSimpleName();

    private LoginManager loginManager = LoginManager.getInstance();

    private int itemType;
    private int itemId;
    private Context context;
    /**
     * Amount string given at construction. This is the value postPurchase sends, separate from the
     * integer amount that startPayment passes to the checkout.
     */
    private String amount;

    private int purchaseAmount;
    private String purchaseTitle;

    private PaymentFailedDialog failedDialog;

    public PaymentHelper(Context context,String amount) {
        this.context = context;
        this.amount = amount;
    }

    @Override
    public void onPaymentSuccess(String s) {
        // s is the payment id Razorpay passes on success. The user id string is parsed here, so a
        // non-numeric id throws NumberFormatException before any request goes out. itemId and
        // itemType hold whatever the last startPayment set, or zero if it never ran.
        RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()),itemId,
                s,itemType,amount,"0","0")
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        if (response.isSuccessful())
                            Toast.makeText(context,"Transaction Successful",Toast.LENGTH_LONG).show();
                        else {
                            // A non-2xx reply means the gateway took the payment but the purchase
                            // was not stored, so the case is recorded as a lead rather than shown
                            // as a success.
                            insertLead("Purchase Table not Updated");
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        Toast.makeText(context,"Transaction Failed",Toast.LENGTH_LONG).show();
                        insertLead("Purchase API Call Failed");
                    }
                });
    }

    public void insertLead(String remarks) {
        // The dialog is shown before the lead request is sent, so the user sees the failure
        // whether or not the lead call succeeds.
        showTransactionFailedDialog();
        RetrofitClient.getInstance().getApi().insertLeads(loginManager.getUserId(), itemId,
                itemType, remarks).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Toast.makeText(context,t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPaymentError(int i, String s) {
        Toast.makeText(context,"Transaction Failed",Toast.LENGTH_LONG).show();
        insertLead("Payment Gateway Error");
    }

    public void startPayment(int id, int type, String title, Integer amount, Activity activity) {
        itemId = id;
        itemType = type;

        final Checkout co = new Checkout();
        co.setImage(R.drawable.app_logo);

        JSONObject data = new JSONObject();
        try {
            data.put("base_url", "https://api.example/");
            data.put("user_id",loginManager.getUserId());
            data.put("item_type",itemType);
            data.put("item_id",itemId);
            data.put("amount",amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The title is trimmed through AppUtil before the prefix is added, and it is kept in a
        // field along with the amount.
        purchaseTitle = "Buying a Course : " + AppUtil.getTrimmedDescription(title);
        purchaseAmount = amount;

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Example Academy");
            options.put("description", purchaseTitle);
            options.put("currency", "INR");
            options.put("amount", purchaseAmount);
            options.put("prefill.email",loginManager.getEmailId());
            options.put("prefill.contact",loginManager.getNumber());
            options.put("payment_capture",1);
            // The nested data goes along as checkout notes, which tie the payment to the user, the
            // item type and the item id.
            options.put("notes",data);
            co.open(activity, options);
            Timber.e(options.toString());
        } catch (Exception e) {
            Timber.e("Error in starting Razorpay Checkout %s", e.getMessage());
        }
    }

    @Override
    public void setPurchaseId(int purchaseId) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showTransactionFailedDialog() {
        // Each call builds a new dialog and replaces the field, and back press or an outside touch
        // cannot dismiss it. The no-argument Handler binds to the calling thread's Looper, so the
        // caller's thread must have one, and the dialog appears 200 ms later.
        failedDialog = new PaymentFailedDialog(context,null);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);

        new Handler().postDelayed(() -> {
            failedDialog.show();
        }, 200);
    }
}
