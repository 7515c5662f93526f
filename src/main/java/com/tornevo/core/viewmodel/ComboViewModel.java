/*
 * Loads the combo list from the server, caches it in app preferences as JSON and reads it back,
 * and drives the purchase flow for a combo. callPaymentApi first posts a purchase record; on
 * success mode 0 calls createRazorPayApi, and mode 1 starts startPayTMTransaction on the listener.
 * createRazorPayApi empties, then stores, RAZORPAY_ORDER_ID before telling the listener to
 * startPayment. Each payment method has two overloads that differ in listener type (CourseListener
 * or GoogleDriveCourseListener) and the arguments passed to it. State is shared through one
 * preferences file and one editor: COMBO_LIST, COMBO_COUNT, SELECTED_COMBO, DISCOUNT_MODEL and
 * RAZORPAY_ORDER_ID.
 */
package com.tornevo.core.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.listener.ComboListener;
import com.tornevo.core.listener.CourseListener;
import com.tornevo.core.listener.GoogleDriveCourseListener;
import com.tornevo.core.model.ComboModel;
import com.tornevo.core.model.ComboResponseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.RazorPayOrderModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ComboViewModel extends AndroidViewModel {
    private static final String TAG = "ComboViewModel";
    /**
     * Field initialisers run after super(application) returns, so getApplication() is already set
     * when these lines execute.
     */
    private Api api = RetrofitClient.getInstance().getApi();
    private SharedPreferences sharedpreferences = AppUtil.getAppPreferences(getApplication());
    /**
     * One editor is shared by every write in this class; each write ends in commit(), which stores
     * synchronously.
     */
    private SharedPreferences.Editor editor = sharedpreferences.edit();
    private LoginManager loginManager = new LoginManager(getApplication());
    /**
     * Reused by getCombo and getDiscount, and overwritten on every call.
     */
    Type type;

    public ComboViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Checks connectivity first; offline, the listener (if any) switches to its no-connection
     * layout and a toast is shown. The first getCombos argument is a fixed 0. A non-successful
     * reply does nothing at all: nothing is cached and no listener call or toast occurs.
     */
    public void fetchCombos(ComboListener listener){
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getCombos(0, loginManager.getUserId()).
                    enqueue(new Callback<ComboResponseModel>() {
                        @Override
                        public void onResponse(Call<ComboResponseModel> call, Response<ComboResponseModel> response) {
                            if (response.isSuccessful() && response.code() < 300 && response.body() != null) {
                                // COMBO_LIST is only staged here; the commit() on the next line
                                // writes it together with COMBO_COUNT.
                                editor.putString("COMBO_LIST", new Gson().toJson(response.body().getComboModelArrayList()));
                                // The total is stored as the string the server returned, and
                                // isComboPresent parses it later.
                                editor.putString("COMBO_COUNT", response.body().getTotal()).commit();
                                if (listener!=null){
                                    listener.setCombos(response.body().getComboModelArrayList());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ComboResponseModel> call, Throwable t) {
                            Timber.e("fetchCombos Failure : " + t.toString());
                            if (listener!=null)
                                listener.setLayoutForNoConnection();
                            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Timber.e("fetchCombos No Network");
            if (listener!=null)
                listener.setLayoutForNoConnection();
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads back the cached list through a Gson type token; a null parse result becomes an empty
     * list, so callers never receive null.
     */
    public List<ComboModel> getCombo() {
        type = new TypeToken<List<ComboModel>>() {}.getType();
        List<ComboModel> comboModelList = new Gson().fromJson(sharedpreferences.getString("COMBO_LIST", ""), type);
        return comboModelList == null ? new ArrayList<>() : comboModelList;
    }

    /**
     * Unset count defaults to "0". For example, "3" gives true and "0" gives false; a non-numeric
     * stored value makes parseInt throw NumberFormatException.
     */
    public boolean isComboPresent() {
        String count = sharedpreferences.getString("COMBO_COUNT", "0");
        if (count == null) count = "0";
        return Integer.parseInt(count) > 0;
    }

    /**
     * Written here but not read anywhere in this class.
     */
    public void setSelectedCombo(ComboModel model) {
        editor.putString("SELECTED_COMBO", new Gson().toJson(model)).commit();
    }

    public DiscountModel getDiscount() {
        type = new TypeToken<DiscountModel>() {}.getType();
        // With no DISCOUNT_MODEL key, getString yields null and Gson returns null, which both
        // createRazorPayApi overloads check before reading the coupon code.
        return new Gson().fromJson(sharedpreferences.getString("DISCOUNT_MODEL", null), type);
    }

    /**
     * Calls getDiscount twice, parsing the JSON each time; a missing discount sends an empty
     * coupon code. The flags are sent as strings, for example 1 becomes "1", and a fixed 4 is
     * passed both to the server and to startPayment.
     */
    public void createRazorPayApi(CourseListener listener, int comboId, String amount, Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        // The order id is emptied first, so after a failed or non-successful request it holds an
        // empty string rather than a previous order's id.
        editor.putString("RAZORPAY_ORDER_ID", "").commit();
        api.createRazorPayOrderV2(loginManager.getUserId(), comboId, 4, getDiscount()==null?"":getDiscount().getCouponCode(),String.valueOf(isStudyMaterialSelected),String.valueOf(isBookSelected)).
                enqueue(new Callback<RazorPayOrderModel>() {
                    @Override
                    public void onResponse(Call<RazorPayOrderModel> call, Response<RazorPayOrderModel> response) {
                        Timber.e("createRazorPayOrder onResponse "+response.code());
                        // Only a successful reply stores the new order id and starts payment; any
                        // other reply is just logged.
                        if(response.isSuccessful()) {
                            Timber.e("Body : "+response.body().toString());
                            editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId()).commit();
                            listener.startPayment(comboId, 4,"Combo", amount, activity, isStudyMaterialSelected, isBookSelected);
                        }
                    }

                    @Override
                    public void onFailure(Call<RazorPayOrderModel> call, Throwable t) {
                        Timber.e("createRazorPayOrder onFailure "+t.getMessage());
                        Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Same request as the CourseListener overload, but startPayment here gets no selection flags,
     * although both flags are still sent to the server.
     */
    public void createRazorPayApi(GoogleDriveCourseListener listener, int comboId, String amount, Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        editor.putString("RAZORPAY_ORDER_ID", "").commit();
        api.createRazorPayOrderV2(loginManager.getUserId(), comboId, 4, getDiscount()==null?"":getDiscount().getCouponCode(),String.valueOf(isStudyMaterialSelected),String.valueOf(isBookSelected)).
                enqueue(new Callback<RazorPayOrderModel>() {
                    @Override
                    public void onResponse(Call<RazorPayOrderModel> call, Response<RazorPayOrderModel> response) {
                        Timber.e("createRazorPayOrder onResponse "+response.code());
                        if(response.isSuccessful()) {
                            Timber.e("Body : "+response.body().toString());
                            editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId()).commit();
                            listener.startPayment(comboId, 4,"Combo", amount, activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<RazorPayOrderModel> call, Throwable t) {
                        Timber.e("createRazorPayOrder onFailure "+t.getMessage());
                        Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Offline, it returns without any message. The user id is parsed with Integer.parseInt, so a
     * non-numeric id throws. A fixed "0" and 4 are sent with the amount and flags.
     */
    public void callPaymentApi(CourseListener mListener, int comboId, String amount, Activity activity, int mode, int isStudyMaterialSelected, int isBookSelected) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.postPurchase(Integer.parseInt(loginManager.getUserId()), comboId, "0", 4,amount,String.valueOf(isStudyMaterialSelected),String.valueOf(isBookSelected)).
                    enqueue(new Callback<PaymentResponse>() {
                        @Override
                        public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                            if(response.isSuccessful()) {
                                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_initiated), Toast.LENGTH_LONG).show();
                                // mode 0 creates the order and starts payment through
                                // createRazorPayApi; mode 1 passes a fixed 1 with the flags to
                                // startPayTMTransaction. Any other mode shows the initiated toast
                                // but starts nothing.
                                if (mode == 0) {
                                    createRazorPayApi(mListener, comboId, amount, activity, isStudyMaterialSelected, isBookSelected);
                                } else if (mode == 1) {
                                    mListener.startPayTMTransaction(comboId, amount, 1, isStudyMaterialSelected, isBookSelected);
                                }
                            }else{
                                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_initiation_failed), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<PaymentResponse> call, Throwable t) {
                            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_initiation_failed), Toast.LENGTH_LONG).show();
                            Timber.e("onFailure : callPaymentApi");
                        }
                    });
        }
    }

    /**
     * Same as the CourseListener overload, except that mode 1 calls startPayTMTransaction with
     * only comboId, amount and 1, leaving out the selection flags.
     */
    public void callPaymentApi(GoogleDriveCourseListener mListener, int comboId, String amount, Activity activity, int mode, int isStudyMaterialSelected, int isBookSelected) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.postPurchase(Integer.parseInt(loginManager.getUserId()), comboId, "0", 4,amount,String.valueOf(isStudyMaterialSelected),String.valueOf(isBookSelected)).
                    enqueue(new Callback<PaymentResponse>() {
                        @Override
                        public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                            if(response.isSuccessful()) {
                                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_initiated), Toast.LENGTH_LONG).show();
                                if (mode == 0) {
                                    createRazorPayApi(mListener, comboId, amount, activity, isStudyMaterialSelected, isBookSelected);
                                } else if (mode == 1) {
                                    mListener.startPayTMTransaction(comboId, amount, 1);
                                }
                            }else{
                                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_initiation_failed), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<PaymentResponse> call, Throwable t) {
                            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_initiation_failed), Toast.LENGTH_LONG).show();
                            Timber.e("onFailure : callPaymentApi");
                        }
                    });
        }
    }
}
