/*
 * Runs an in-app payment from the checksum request to recording the purchase on the server, and
 * handles coupon discounts applied to prices. generateChecksum stores the item id and type in
 * fields and asks the server for a checksum. initializePayTMPayment then starts the payment SDK.
 * On success, the purchase is saved to shared preferences before it is posted, and it is cleared
 * only when the server accepts it. Every failure path goes through insertLead or insertComboLead,
 * which show the failure dialog and report the attempt. discount() writes a DISCOUNT_MODEL JSON
 * entry that getDiscount and the two price methods read back.
 */
package com.tornevo.core.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.R;
import com.tornevo.core.communication.Checksum;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.communication.Paytm;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.model.ConfigurationModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.DiscountResponseModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.lang.reflect.Type;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The view model keeps only the application context. Activities and listeners are passed into each
 * call and captured by the callbacks, so a callback can reach a finished activity if the screen
 * closes before the network returns.
 */
public class PaymentViewModel extends AndroidViewModel {
    private static final String TAG = "PaymentViewModel";

    private Api api;
    private SharedPreferences sharedpreferences;
    /**
     * Both are zero until generateChecksum sets them. insertLead, insertComboLead and the purchase
     * calls read them, so those calls report item id 0 if they run before any checksum request.
     */
    private int itemId, itemType;
    /**
     * One editor is shared by every write in this class. Each write is followed by commit(), which
     * saves synchronously on the calling thread.
     */
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;

    private PaymentFailedDialog failedDialog;

    /**
     * The API client and the preferences editor are created once here and reused for every request
     * and write this view model makes.
     */
    public PaymentViewModel(Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
    }

    /**
     * payType selects the flow: 0 posts a single purchase and 1 posts a combo purchase. Any other
     * value records nothing after a successful payment. The two selection flags are only forwarded
     * and reach the server as strings such as "0" or "1".
     */
    public void generateChecksum(Activity activity, PaymentListener paymentListener, String amount, int itemId, int itemType, int payType, int isStudyMaterialSelected, int isBookSelected) {

        Timber.e("generateChecksum");

        // These are stored before the asynchronous call so the SDK and purchase callbacks, which
        // run later, read this purchase's item.
        this.itemId = itemId;
        this.itemType = itemType;

        Timber.e("Amount : %s", amount);

        Paytm paytm = new Paytm(
                "YOUR_PAYTM_MERCHANT_ID",
                "WAP",
                amount,
                "WEBSTAGING",
                "https://pguat.paytm.com/paytmchecksum/paytmCallback.jsp",
                "Retail102");

        // The same Paytm instance supplies these values here and again in initializePayTMPayment's
        // parameter map, so the checksum request and the payment order carry identical order id,
        // customer id and amount.
        Call<Checksum> call = api.getChecksum(
                paytm.getmId(),
                paytm.getOrderId(),
                paytm.getCustId(),
                paytm.getChannelId(),
                paytm.getTxnAmount(),
                paytm.getWebsite(),
                paytm.getCallBackUrl(),
                paytm.getIndustryTypeId()
        );

        call.enqueue(new Callback<Checksum>() {
            @Override
            public void onResponse(Call<Checksum> call, Response<Checksum> response) {
                // Only a 2xx reply starts the payment. A non-2xx reply is only logged and the
                // listener is not told, and onFailure takes no action at all.
                if (response.isSuccessful()) {
                    initializePayTMPayment(activity, paymentListener, response.body().getChecksumHash(), paytm, payType, itemType, isStudyMaterialSelected, isBookSelected);
                } else {
                    Timber.e("error" + response);
                }
            }

            @Override
            public void onFailure(Call<Checksum> call, Throwable t) {
            }
        });
    }


    /**
     * itemType and the other arguments are the values captured by generateChecksum. itemId is not
     * a parameter, so the success branch reads the field set earlier.
     */
    private void initializePayTMPayment(Activity activity, PaymentListener paymentListener, String chechsumHash, Paytm paytm, int payType, int itemType, int isStudyMaterialSelected, int isBookSelected) {
        Timber.e("initializePayTMPayment");
        PaytmPGService paytmPGService = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", "YOUR_PAYTM_MERCHANT_ID");
        paramMap.put("ORDER_ID", paytm.getOrderId());
        paramMap.put("CUST_ID", paytm.getCustId());
        paramMap.put("CHANNEL_ID", paytm.getChannelId());
        paramMap.put("TXN_AMOUNT", paytm.getTxnAmount());
        paramMap.put("WEBSITE", paytm.getWebsite());
        paramMap.put("CALLBACK_URL", paytm.getCallBackUrl());
        paramMap.put("CHECKSUMHASH", chechsumHash);
        paramMap.put("INDUSTRY_TYPE_ID", paytm.getIndustryTypeId());
        PaytmOrder order = new PaytmOrder(paramMap);
        // The order must be initialized on the service before startPaymentTransaction, because the
        // transaction is started from the order given here.
        paytmPGService.initialize(order, null);
        paytmPGService.startPaymentTransaction(activity, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle bundle) {
                Timber.e("PayTM onTransactionResponse : " + bundle.toString());
                // Only a STATUS of exactly TXN_SUCCESS counts as paid. Any other status, including
                // a missing one, is reported as a failed transaction.
                if ("TXN_SUCCESS".equals(bundle.getString("STATUS"))) {
                    Timber.e("Payment Successful");
                    // payType 0: single item purchase, 1: combo purchase
                    if (payType == 0) {
                        // The purchase is saved locally before the server call. If callPurchaseApi
                        // never gets a 2xx reply, the LAST_PURCHASE_MODEL entry stays in
                        // preferences.
                        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, bundle.getString("TXNID"), itemType, paytm.getTxnAmount());
                        savePurchaseModel(purchaseModel);
                        // The amount is sent in hundredths, and the int cast truncates toward
                        // zero. For example, "499.5" becomes 49950.0 and is sent as "49950".
                        callPurchaseApi(paymentListener, bundle.getString("TXNID"), itemType, String.valueOf((int) (Double.parseDouble(paytm.getTxnAmount()) * 100)), isStudyMaterialSelected, isBookSelected);
                    } else if (payType == 1) {
                        // Combo purchases always record item type 4, whatever itemType was passed
                        // in, matching the type callComboPaymentApi posts.
                        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, bundle.getString("TXNID"), 4, paytm.getTxnAmount());
                        savePurchaseModel(purchaseModel);
                        callComboPaymentApi(activity, paymentListener, bundle.getString("TXNID"), String.valueOf((int) (Double.parseDouble(paytm.getTxnAmount()) * 100)), isStudyMaterialSelected, isBookSelected);
                    }
                } else {
                    insertLead("PayTM Transaction - Response Unsuccessful", paymentListener);
                }
            }

            @Override
            public void networkNotAvailable() {
                // Each SDK failure callback follows the same pattern: a toast naming the cause, a
                // log line, and insertLead with a remark that identifies which callback fired.
                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.network_connection_check_connectivity), Toast.LENGTH_LONG).show();
                Timber.e("PayTM networkNotAvailable");
                insertLead("PayTM Transaction - Network not Available", paymentListener);
            }

            @Override
            public void clientAuthenticationFailed(String s) {
                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.authentication_failed_server_error), Toast.LENGTH_LONG).show();
                Timber.e("PayTM clientAuthenticationFailed : " + s);
                insertLead("PayTM Transaction - Client Authentication Failed", paymentListener);
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.unable_to_load_webpage), Toast.LENGTH_LONG).show();
                Timber.e("PayTM onErrorLoadingWebPage : " + s);
                insertLead("PayTM Transaction - Unable to load WebPage", paymentListener);
            }

            @Override
            public void onBackPressedCancelTransaction() {
                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_cancelled), Toast.LENGTH_LONG).show();
                Timber.e("PayTM onBackPressedCancelTransaction");
                insertLead("PayTM Transaction - Back Pressed Transaction Cancelled", paymentListener);
            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {
                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_cancelled), Toast.LENGTH_LONG).show();
                Timber.e("PayTM onTransactionCancel : " + s + " " + bundle.toString());
                insertLead("PayTM Transaction - Transaction Cancelled", paymentListener);
            }

            @Override
            public void someUIErrorOccurred(String s) {
                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.ui_error), Toast.LENGTH_LONG).show();
                Timber.e("PayTM someUIErrorOccurred : " + s);
                insertLead("PayTM Transaction - UI Error", paymentListener);
            }
        });
    }


    /**
     * The failure dialog is shown before the report is sent, so the user sees it whatever the
     * report's outcome. A server reply is only logged, and only a network failure shows a toast.
     */
    public void insertLead(String remarks, PaymentListener paymentListener) {
        Timber.e("insertLead : " + loginManager.getUserId() + " " + itemId + " " + itemType + " " + remarks);
        paymentListener.showTransactionFailedDialog();
        api.insertLeads(loginManager.getUserId(), itemId, itemType, remarks).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Timber.e("insertLead onResponse " + response.code());
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("insertLead onFailure " + t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Unlike insertLead, this always reports item type 1 and ignores the itemType field. It closes
     * the activity after either outcome, so the screen is only finished once the report attempt
     * has ended.
     */
    public void insertComboLead(Activity activity, String remarks, PaymentListener paymentListener) {
        Timber.e(loginManager.getUserId() + " " + itemId + " " + itemType + " " + remarks);
        paymentListener.showTransactionFailedDialog();
        api.insertLeads(loginManager.getUserId(), itemId, 1, remarks).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Timber.e("insertLead onResponse " + response.code());
                activity.finish();
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("insertLead onFailure " + t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
                activity.finish();
            }
        });
    }

    /**
     * itemType comes from the parameter, while the log line prints the field, so the two can
     * differ in the log. On a network failure the call retries at once with the same arguments.
     * There is no retry limit, so it repeats until some HTTP response arrives.
     */
    public void callPurchaseApi(PaymentListener paymentListener, String transactionId, int itemType, String amount, int isStudyMaterialSelected, int isBookSelected) {
        paymentListener.showDialog();
        Timber.e("callPurchaseApi : " + loginManager.getUserId() + " " + itemId + " " + transactionId + " " + this.itemType + " " + amount);
        api.postPurchase(Integer.parseInt(loginManager.getUserId()), itemId, transactionId, itemType, amount, String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected)).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                paymentListener.hideDialog();
                if (response.isSuccessful()) {
                    // The saved purchase is cleared only after the server accepts it. A non-2xx
                    // reply goes to insertLead and leaves the saved copy in place.
                    resetPurchaseModel();
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
                } else {
                    insertLead("Purchase Table not Updated", paymentListener);
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("onFailure : onPaymentSuccess");
                callPurchaseApi(paymentListener, transactionId, itemType, amount, isStudyMaterialSelected, isBookSelected);
            }
        });
    }

    /**
     * With no network this returns before showing the progress dialog or posting anything, and the
     * saved LAST_PURCHASE_MODEL entry remains. As in callPurchaseApi, a failed call retries itself
     * with no limit.
     */
    public void callComboPaymentApi(Activity activity, PaymentListener paymentListener, String transactionId, String amount, int isStudyMaterialSelected, int isBookSelected) {
        if (!AppUtil.isNetworkAvailable(getApplication()))
            return;
        paymentListener.showDialog();
        Timber.e("callComboPaymentApi : " + loginManager.getUserId() + " " + itemId + " " + transactionId + " " + itemType);
        Timber.e("callComboPaymentApi : " + Integer.parseInt(loginManager.getUserId()) + " " + transactionId);
        api.postPurchase(Integer.parseInt(loginManager.getUserId()), itemId, transactionId, 4, amount, String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected)).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                paymentListener.hideDialog();
                if (response.isSuccessful()) {
                    resetPurchaseModel();
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
                    // The activity is closed only on success. A non-2xx reply is closed later by
                    // insertComboLead once its report finishes.
                    activity.finish();
                } else {
                    insertComboLead(activity, "Purchase Table not Updated", paymentListener);
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("onFailure : onPaymentSuccess");
                callComboPaymentApi(activity, paymentListener, transactionId, amount, isStudyMaterialSelected, isBookSelected);
            }
        });
    }

    /**
     * Putting a null string through the editor removes the key. This has the same effect as
     * remove("LAST_PURCHASE_MODEL").
     */
    public void resetPurchaseModel() {
        editor.putString("LAST_PURCHASE_MODEL", null);
        editor.commit();
    }

    /**
     * Returns an empty string when the key is absent. No method in this class writes
     * RAZORPAY_ORDER_ID.
     */
    public String getRazorPayOrderId() {
        return sharedpreferences.getString("RAZORPAY_ORDER_ID", "");
    }

    /**
     * Gson serializes the model's fields to JSON. A later save overwrites the earlier one, so only
     * the most recent purchase is kept.
     */
    public void savePurchaseModel(PurchaseModel purchaseModel) {
        editor.putString("LAST_PURCHASE_MODEL", new Gson().toJson(purchaseModel));
        editor.commit();
    }

    /**
     * Any userId already on the request is replaced with the logged-in user's id before sending.
     * The status code decides how the dialog closes: success and 404 call showCouponMessage, with
     * a null argument on 404, while 401, 500, 504 and other codes call dismissDialog.
     */
    public void discount(PaymentDiscountListener paymentDiscountListener,DiscountRequestModel discountRequestModel) {
        discountRequestModel.setUserId(loginManager.getUserId());
        Timber.e(discountRequestModel.toString());
        paymentDiscountListener.showDialog();
        api.discount(discountRequestModel.getCouponCode(),discountRequestModel.getUserId(),discountRequestModel.getItemType(),discountRequestModel.getItemId()).enqueue(new Callback<DiscountResponseModel>() {
            @Override
            public void onResponse(Call<DiscountResponseModel> call, Response<DiscountResponseModel> response) {
                Timber.e("discount onResponse " + response.code());
                // isSuccessful already means a code from 200 to 299, so the extra check below 300
                // changes nothing.
                if (response.isSuccessful() && response.code()<300) {
                    if (response.body() != null)
                        Timber.e("discount Response :" + response.body().toString());
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.coupon_applied_successfully),Toast.LENGTH_SHORT).show();
                    // Only the inner discount object is stored. getDiscount reads it back, so
                    // every later price computed by getTransactionPrice reflects this coupon until
                    // resetDiscountModel runs.
                    editor.putString("DISCOUNT_MODEL", new Gson().toJson(response.body().getDiscount()));
                    editor.commit();
                    paymentDiscountListener.showCouponMessage(response.body().getDiscount());
                }else if (response.code() == 401){
                    Timber.e(getApplication().getResources().getString(R.string.authentication_error));
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.authentication_error),Toast.LENGTH_SHORT).show();
                    paymentDiscountListener.dismissDialog();
                }else if (response.code() == 404){
                    Timber.e(getApplication().getResources().getString(R.string.invalid_coupon));
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.invalid_coupon),Toast.LENGTH_SHORT).show();
                    paymentDiscountListener.showCouponMessage(null);
                }else if (response.code() == 500){
                    Timber.e(getApplication().getResources().getString(R.string.failure_message));
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.failure_message),Toast.LENGTH_SHORT).show();
                    paymentDiscountListener.dismissDialog();
                }else if (response.code() == 504){
                    Timber.e(getApplication().getResources().getString(R.string.timeout_message));
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.timeout_message),Toast.LENGTH_SHORT).show();
                    paymentDiscountListener.dismissDialog();
                } else {
                    Timber.e(getApplication().getResources().getString(R.string.server_error));
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error),Toast.LENGTH_SHORT).show();
                    paymentDiscountListener.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<DiscountResponseModel> call, Throwable t) {
                Timber.e("discount onFailure " + t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
                // A network failure calls showCouponMessage(null), the same way an invalid coupon
                // does, rather than dismissDialog.
                paymentDiscountListener.showCouponMessage(null);
            }
        });
    }

    public void resetDiscountModel() {
        Timber.e("resetDiscountModel");
        // Removing the entry makes getDiscount return null, so both price methods return the
        // amount unchanged.
        editor.putString("DISCOUNT_MODEL",null);
        editor.commit();
    }

    /**
     * Writes a fixed DiscountModel for the logged-in user, replacing any coupon that was applied.
     */
    public void testDiscountModel() {
        Timber.e("testDiscountModel");
        editor.putString("DISCOUNT_MODEL", new Gson().toJson(new DiscountModel("1","AS","53",loginManager.getUserId(),"1","1","1","1","Flat 1% off")));
        editor.commit();
    }

    /**
     * This is reassigned on every call to getDiscount or isDiscountEnabled and carries no meaning
     * between calls.
     */
    Type type;
    public DiscountModel getDiscount() {
        type = new TypeToken<DiscountModel>() {
        }.getType();
        // When no entry exists, Gson's fromJson receives null and returns null, which the price
        // methods treat as having no discount.
        return new Gson().fromJson(sharedpreferences.getString("DISCOUNT_MODEL",null),type);
    }

    public boolean isDiscountEnabled() {
        type = new TypeToken<ConfigurationModel>() {
        }.getType();
        // A missing or null configuration entry makes this return false.
        ConfigurationModel configurationModel = new Gson().fromJson(sharedpreferences.getString("CONFIGURATION_MODEL",null), type);
        if (configurationModel == null) return false;
        return configurationModel.isDiscountEnabled();
    }

    /**
     * The percentage must parse as a whole number, or parseInt throws NumberFormatException. The
     * result is rounded up. For example, amount "199" with 15 gives 199 − 29.85 = 169.15, which
     * becomes "170.0". The discounted string always ends in ".0", while an undiscounted amount is
     * returned as given.
     */
    public String getTransactionPrice(String amount) {
        DiscountModel discountModel = getDiscount();
        if (discountModel != null) {
            int couponPercent = Integer.parseInt(discountModel.getPercentOff());
            return String.valueOf(Math.ceil(Double.valueOf(Double.parseDouble(amount) - ((Double.parseDouble(amount) * couponPercent) / 100))));
        }
        return amount;
    }

    /**
     * This applies the same computation as getTransactionPrice, including the round-up and the
     * ".0" suffix. For example, amount "200" with 15 gives "170.0".
     */
    public String getNearestTransactionPrice(String amount) {
        DiscountModel discountModel = getDiscount();
        if (discountModel != null) {
            int couponPercent = Integer.parseInt(discountModel.getPercentOff());
            return String.valueOf(Math.ceil(Double.valueOf(Double.parseDouble(amount) - ((Double.parseDouble(amount) * couponPercent) / 100))));
        }
        return amount;
    }

}
