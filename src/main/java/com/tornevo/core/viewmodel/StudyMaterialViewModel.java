/*
 * Fetches study materials and PDFs by type, caches each list as JSON under a key built from that
 * type, and answers from that cache whether a section is empty. It also registers purchases and
 * starts RazorPay or PayTM payments for a TestSeriesListener, in the same order as the store flow:
 * callPaymentApi first, then createRazorPayApi for mode 0. The preferences, editor, Api and
 * LoginManager all come from CustomViewModel.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.tornevo.core.R;
import com.tornevo.core.communication.MaterialResponse;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.listener.StudyMaterialListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.RazorPayOrderModel;
import com.tornevo.core.model.StudyModel;
import com.tornevo.core.utils.AppUtil;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class StudyMaterialViewModel extends CustomViewModel {

    private static final String TAG = "StudyMaterialViewModel";

    /**
     * Scratch holder that each deserializing method resets; it is built with Guava's TypeToken,
     * whose getType() gives the java.lang.reflect.Type that Gson needs.
     */
    private Type type;

    public StudyMaterialViewModel(@NonNull Application application) {
        super(application);
    }

    public DiscountModel getDiscount() {
        type = new TypeToken<DiscountModel>() {
        }.getType();
        return new Gson().fromJson(getSharedPreferences().getString("DISCOUNT_MODEL", null), type);
    }

    /**
     * Clears RAZORPAY_ORDER_ID, asks the server for an order using the saved coupon code, and
     * commits the returned id before calling startPayment, so a failed call leaves no earlier id
     * behind.
     */
    public void createRazorPayApi(TestSeriesListener testSeriesListener, int itemId, int itemType, String desc, String amount) {
        getEditor().putString("RAZORPAY_ORDER_ID", "");
        getEditor().commit();
        getApi().createRazorPayOrderV2(getLoginManager().getUserId(), itemId, itemType, getDiscount() != null ? getDiscount().getCouponCode() : "", "0", "0").enqueue(new Callback<RazorPayOrderModel>() {
            @Override
            public void onResponse(Call<RazorPayOrderModel> call, Response<RazorPayOrderModel> response) {
                Timber.e("createRazorPayOrder onResponse " + response.code());
                if (response.isSuccessful()) {
                    Timber.e("Body : " + response.body().toString());
                    getEditor().putString("RAZORPAY_ORDER_ID", response.body().getOrderId());
                    getEditor().commit();
                    testSeriesListener.startPayment(itemId, itemType, desc, amount);
                }
            }

            @Override
            public void onFailure(Call<RazorPayOrderModel> call, Throwable t) {
                Timber.e("createRazorPayOrder onFailure " + t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Passes 2 as the fourth argument, where StoreViewModel passes 1. A non-success response gives
     * neither a toast nor a callback, and only a transport failure shows the failure message. Mode
     * 0 goes to RazorPay, mode 1 goes to PayTM, and any other mode stops after the success toast.
     */
    public void callPaymentApi(TestSeriesListener testSeriesListener, int itemId, int itemType, String desc, String amount, int mode) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            getApi().postPurchase(Integer.parseInt(getLoginManager().getUserId()), itemId, "0", 2, amount, "0", "0").enqueue(new Callback<PaymentResponse>() {
                @Override
                public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.transaction_initiated), Toast.LENGTH_LONG).show();
                        if (mode == 0) {
                            createRazorPayApi(testSeriesListener, itemId, itemType, desc, amount);
                        } else if (mode == 1) {
                            testSeriesListener.startPayTMTransaction(itemId, amount);
                        }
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
     * Lists the materials of the given type with start set to -1 and passes the data straight to
     * setData; nothing is cached, and the listener must be non-null.
     */
    public void getMockTestPdf(String type, StudyMaterialListener studyMaterialListener) {
        Map<String, String> map = new HashMap<>();
        map.put("start", "-1");
        map.put("type", type);
        getApi().getStudyMaterials(map).enqueue(new Callback<MaterialResponse>() {
            @Override
            public void onResponse(Call<MaterialResponse> call, Response<MaterialResponse> response) {
                if (response.isSuccessful()) {
                    studyMaterialListener.setData(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<MaterialResponse> call, Throwable t) {
                studyMaterialListener.noData();
                Timber.e("onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Builds the same request as getMockTestPdf but sends it to getPDF, and writes the result
     * under STUDY_MATERIAL_ plus the type; for example, type "1" gives STUDY_MATERIAL_1, which
     * isEBooksEmpty reads.
     */
    public void getPDF(String type, StudyMaterialListener studyMaterialListener) {
        Map<String, String> map = new HashMap<>();
        map.put("start", "-1");
        map.put("type", type);
        getApi().getPDF(map).enqueue(new Callback<MaterialResponse>() {
            @Override
            public void onResponse(Call<MaterialResponse> call, Response<MaterialResponse> response) {
                if (response.isSuccessful()) {
                    if (studyMaterialListener != null) {
                        // A null or empty list goes to noData instead of setData, so a listener
                        // gets exactly one of the two callbacks on a successful response.
                        if (!AppUtil.isNullOrEmpty(response.body().getData())) {
                            studyMaterialListener.setData(response.body().getData());
                        } else {
                            studyMaterialListener.noData();
                        }
                    }
                    // The cache is written even when no listener is given, so the method can also
                    // be used just to refresh the stored list.
                    getEditor().putString("STUDY_MATERIAL_" + type, new Gson().toJson(response.body().getData())).commit();
                }
            }

            @Override
            public void onFailure(Call<MaterialResponse> call, Throwable t) {
                if (studyMaterialListener != null) studyMaterialListener.noData();
                // On failure the cached entry for this type is overwritten, so the list from an
                // earlier successful fetch is dropped.
                getEditor().putString("STUDY_MATERIAL_" + type, "").commit();
                Timber.e("onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Works like getPDF but calls getStudyMaterials; both write the same STUDY_MATERIAL_ keys, so
     * for any one type whichever call finishes last wins.
     */
    public void getStudyMaterialsByType(String type, StudyMaterialListener studyMaterialListener) {
        Map<String, String> map = new HashMap<>();
        map.put("start", "-1");
        map.put("type", type);
        getApi().getStudyMaterials(map).enqueue(new Callback<MaterialResponse>() {
            @Override
            public void onResponse(Call<MaterialResponse> call, Response<MaterialResponse> response) {
                if (response.isSuccessful()) {
                    if (studyMaterialListener != null) {
                        if (!AppUtil.isNullOrEmpty(response.body().getData())) {
                            studyMaterialListener.setData(response.body().getData());
                        } else {
                            studyMaterialListener.noData();
                        }
                    }
                    getEditor().putString("STUDY_MATERIAL_" + type, new Gson().toJson(response.body().getData())).commit();
                }
            }

            @Override
            public void onFailure(Call<MaterialResponse> call, Throwable t) {
                if (studyMaterialListener != null) studyMaterialListener.noData();
                getEditor().putString("STUDY_MATERIAL_" + type, "").commit();
                Timber.e("onFailure: %s", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Uses the same LAST_PURCHASE_MODEL key as StoreViewModel, so the store and study-material
     * flows share one saved purchase.
     */
    public void savePurchaseModel(PurchaseModel purchaseModel) {
        getEditor().putString("LAST_PURCHASE_MODEL", new Gson().toJson(purchaseModel));
        getEditor().commit();
    }


    public void resetPurchaseModel() {
        // Putting null removes the key from SharedPreferences instead of storing text.
        getEditor().putString("LAST_PURCHASE_MODEL", null);
        getEditor().commit();
    }

    /**
     * Each is...Empty method reads one cached type key (4 here, 2 for notes, 1 for e-books and 11
     * for study material), as filled by getPDF or getStudyMaterialsByType with that type.
     */
    public boolean isWebStoreEmpty() {
        type = new TypeToken<List<StudyModel>>() {
        }.getType();
        List<StudyModel> list = new Gson().fromJson(getSharedPreferences().getString("STUDY_MATERIAL_4", ""), type);
        return AppUtil.isNullOrEmpty(list);
    }

    public boolean isNotesEmpty() {
        type = new TypeToken<List<StudyModel>>() {
        }.getType();
        List<StudyModel> list = new Gson().fromJson(getSharedPreferences().getString("STUDY_MATERIAL_2", ""), type);
        return AppUtil.isNullOrEmpty(list);
    }

    public boolean isEBooksEmpty() {
        type = new TypeToken<List<StudyModel>>() {
        }.getType();
        List<StudyModel> list = new Gson().fromJson(getSharedPreferences().getString("STUDY_MATERIAL_1", ""), type);
        return AppUtil.isNullOrEmpty(list);
    }

    public boolean isStudyMaterialEmpty() {
        type = new TypeToken<List<StudyModel>>() {
        }.getType();
        List<StudyModel> list = new Gson().fromJson(getSharedPreferences().getString("STUDY_MATERIAL_11", ""), type);
        return AppUtil.isNullOrEmpty(list);
    }

}
