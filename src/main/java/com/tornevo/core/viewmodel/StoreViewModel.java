/*
 * Loads store products, books and categories from the backend through Retrofit, caches some of the
 * results as JSON in the app's SharedPreferences, and drives the order and payment steps for store
 * items. Cache readers such as getProducts and isStoreEmpty read keys that the matching fetch
 * methods write, so they have nothing to return until a fetch has succeeded once. Most network
 * methods check connectivity first, enqueue an asynchronous call and report back through a
 * StoreListener or BookListener. A purchase starts in callPaymentApi, which registers the purchase
 * and then either creates a RazorPay order, storing its id, or hands off to PayTM, depending on
 * mode.
 */
package com.tornevo.core.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.tornevo.core.R;
import com.tornevo.core.activity.StoreActivity;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.listener.BookListener;
import com.tornevo.core.listener.StoreListener;
import com.tornevo.core.model.CategorizedBookResponseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.NewBookResponseModel;
import com.tornevo.core.model.PincodeResponseModel;
import com.tornevo.core.model.ProductByIdResponse;
import com.tornevo.core.model.ProductDataItem;
import com.tornevo.core.model.ProductResponse;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.RazorPayOrderModel;
import com.tornevo.core.model.StoreOrderModel;
import com.tornevo.core.model.SubCategoryResponseModel;
import com.tornevo.core.model.SubmitOrderResponse;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Keeps its own preferences, editor, LoginManager and Api references, all set once in the
 * constructor, while the book-listing methods go through getApi() from CustomViewModel instead.
 */
public class StoreViewModel extends CustomViewModel {
    private static final String TAG = "StoreViewModel";

    private SharedPreferences sharedpreferences;
    /**
     * A single editor is reused for every write here, and each write path calls commit(), which
     * saves synchronously before the result is used.
     */
    private SharedPreferences.Editor editor;
    /**
     * Scratch field that each cache-reading method reassigns just before it deserializes, so no
     * value in it is relied on between calls.
     */
    private Type type;
    private LoginManager loginManager;
    private Api api;

    /**
     * The Api comes from the RetrofitClient singleton, so every call in this class goes through
     * that shared client.
     */
    public StoreViewModel(@NonNull Application application) {
        super(application);
        loginManager = new LoginManager(application);
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        api = RetrofitClient.getInstance().getApi();
    }

    /**
     * Delivers the product list that fetchProducts cached under STORE_LIST_DATA without touching
     * the network; if the key is absent, getString returns null, Gson yields null and the listener
     * is not called.
     */
    public void getProducts(StoreListener storeListener) {
        type = new TypeToken<List<ProductDataItem>>() {
        }.getType();
        List<ProductDataItem> list = new Gson().fromJson(sharedpreferences.getString("STORE_LIST_DATA", null), type);
        if (list != null) {
            storeListener.setProducts(list);
        }
    }

    public void fetchProducts(StoreListener storeListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // The listener may be null in this method, and the response is still cached, so the
            // call can also be used just to refresh STORE_LIST_DATA.
            if (storeListener != null) storeListener.loadingData( true);
            api.getProducts()
                    .enqueue(new Callback<ProductResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<ProductResponse> call, @NonNull Response<ProductResponse> response) {
                            // Loading is switched off before the success check, so the loading
                            // state also ends on HTTP errors, where no products are delivered.
                            if (storeListener != null) storeListener.loadingData( false);
                            if (response.isSuccessful() && response.body() != null) {
                                Timber.e(response.body().toString());
                                // Only the data list is cached, not the whole response, which is
                                // the same list shape that getProducts and isStoreEmpty read back.
                                editor.putString("STORE_LIST_DATA", new Gson().toJson(response.body().getData()));
                                editor.commit();
                                if (storeListener != null)
                                    storeListener.setProducts(response.body().getData());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ProductResponse> call, @NonNull Throwable t) {
                            Timber.e("onFailure: %s", t.getMessage());
                            if (storeListener != null) storeListener.loadingData( false);
                        }
                    });
        } else {
            // Without network nothing is sent, and the listener gets no loading or product
            // callback, only this toast.
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like getProducts but reads the TEACHER_STORE_LIST_DATA key that
     * fetchProductsByTeacherId fills.
     */
    public void getProductsByTeacherId(StoreListener storeListener) {
        type = new TypeToken<List<ProductDataItem>>() {
        }.getType();
        List<ProductDataItem> list = new Gson().fromJson(sharedpreferences.getString("TEACHER_STORE_LIST_DATA", null), type);
        if (list != null) {
            storeListener.setProducts(list);
        }
    }

    /**
     * Unlike fetchProducts, this method uses the listener without null checks, so a non-null
     * listener is required.
     */
    public void fetchProductsByTeacherId(StoreListener storeListener, String teacherId) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            storeListener.loadingData( true);
            api.getProductsByTeacherId(teacherId)
                    .enqueue(new Callback<ProductResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<ProductResponse> call, @NonNull Response<ProductResponse> response) {
                            storeListener.loadingData( false);
                            if (response.isSuccessful() && response.body() != null) {
                                editor.putString("TEACHER_STORE_LIST_DATA", new Gson().toJson(response.body().getData()));
                                editor.commit();
                                storeListener.setProducts(response.body().getData());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ProductResponse> call, @NonNull Throwable t) {
                            Timber.e("onFailure: %s", t.toString());
                            storeListener.loadingData( false);
                        }
                    });
        } else {
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches one product by id and opens its detail screen; the activity must be a StoreActivity,
     * because the success path casts it.
     */
    public void fetchNotificationProduct(StoreListener storeListener, String productId, String type, Activity activity) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            storeListener.loadingData( true);
            api.getProductById(productId)
                    .enqueue(new Callback<ProductByIdResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<ProductByIdResponse> call, @NonNull Response<ProductByIdResponse> response) {
                            storeListener.loadingData( false);
                            if (response.isSuccessful() && response.body() != null) {
                                // The product is cached under STORE_LIST_ITEM and committed before
                                // the fragment switch, so the entry is in place by the time the
                                // detail fragment is shown.
                                editor.putString("STORE_LIST_ITEM", new Gson().toJson(response.body().getData()));
                                editor.commit();
                                StoreActivity storeActivity = (StoreActivity) activity;
                                storeActivity.moveToProductInfoFragment(response.body().getData());
                            } else {
                                storeListener.loadingData( false);
                                storeListener.kill();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ProductByIdResponse> call, @NonNull Throwable t) {
                            Timber.e("onFailure: %s", t.toString());
                            storeListener.loadingData( false);
                        }
                    });
        } else {
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Submits an order built from the StoreOrderModel fields; there is no loading callback, and
     * the listener hears back only on success, through kill().
     */
    public void postOrder(StoreListener storeListener, StoreOrderModel storeOrderModel) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            Timber.e("postOrder: " + storeOrderModel.toString());
            // The Api method takes each field as a separate positional parameter, so the order of
            // arguments here must match its declaration exactly.
            api.postOrder(storeOrderModel.getPurchaseId(),
                    storeOrderModel.getUserId(),
                    storeOrderModel.getProductId(),
                    storeOrderModel.getEmail(),
                    storeOrderModel.getPhone(),
                    storeOrderModel.getCity(),
                    storeOrderModel.getLandmark(),
                    storeOrderModel.getState(),
                    storeOrderModel.getAddress(),
                    storeOrderModel.getPinCode(),
                    storeOrderModel.getColor(),
                    storeOrderModel.getSize(),
                    storeOrderModel.getQuantity(),
                    storeOrderModel.getPhone2(),
                    storeOrderModel.getCareOf(),
                    storeOrderModel.getPost())
                    .enqueue(new Callback<SubmitOrderResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<SubmitOrderResponse> call, @NonNull Response<SubmitOrderResponse> response) {
                            Timber.e("onResponse: Code - " + response.code());
                            if (response.isSuccessful() && response.body() != null) {
                                Timber.e("onResponse: POSTED SUCCESSFULLY");
                                storeListener.kill();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<SubmitOrderResponse> call, @NonNull Throwable t) {
                            Timber.e("onFailure: %s", t.toString());
                        }
                    });
        } else {
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks that the pincode can be served before checkout; only a 200 response with a body goes
     * on to validateAndCheckout, while any other code or a transport failure shows the
     * not-serviceable toast.
     */
    public void verifyPincode(String pincode, StoreListener storeListener) {
        Timber.e("Pin : " + pincode);
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.verifyPincode(pincode)
                    .enqueue(new Callback<PincodeResponseModel>() {
                        @Override
                        public void onResponse(Call<PincodeResponseModel> call, Response<PincodeResponseModel> response) {
                            Timber.e("Response Code : " + response.code());
                            if (response.body() != null && response.code() == 200) {
                                Timber.e("onResponse: " + response.body().toString());
                                storeListener.validateAndCheckout();
                            } else
                                Toast.makeText(getApplication(), 1 + getApplication().getResources().getString(R.string.address_not_serviceable), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<PincodeResponseModel> call, Throwable t) {
                            Timber.e("onFailure: " + t.toString());
                            Toast.makeText(getApplication(), 2 + getApplication().getResources().getString(R.string.address_not_serviceable), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the DISCOUNT_MODEL entry and returns null when none is stored.
     */
    public DiscountModel getDiscount() {
        type = new TypeToken<DiscountModel>() {
        }.getType();
        return new Gson().fromJson(sharedpreferences.getString("DISCOUNT_MODEL", null), type);
    }

    /**
     * Creates a RazorPay order on the server and, once an order id comes back, starts checkout in
     * the listener; callPaymentApi calls it for mode 0 after the purchase has been registered.
     */
    public void createRazorPayApi(StoreListener storeListener, int itemId, int itemType, String desc, String amount, Activity activity) {
        Timber.e("createRazorPayOrder Amount : " + amount);
        // The stored order id is blanked first, so that if this call fails, no id from an earlier
        // order is left under RAZORPAY_ORDER_ID.
        editor.putString("RAZORPAY_ORDER_ID", "");
        editor.commit();
        // The coupon code comes from the saved discount, or is an empty string if none is saved;
        // getDiscount deserializes the preference again on each of its two calls here.
        api.createRazorPayOrderV2(loginManager.getUserId(), itemId, itemType, getDiscount() != null ? getDiscount().getCouponCode() : "", "0", "0").enqueue(new Callback<RazorPayOrderModel>() {
            @Override
            public void onResponse(@NonNull Call<RazorPayOrderModel> call, @NonNull Response<RazorPayOrderModel> response) {
                Timber.e("createRazorPayOrder onResponse " + response.code());
                if (response.isSuccessful()) {
                    Timber.e("Body : " + response.body().toString());
                    // The id is committed before startPayment runs, so anything that reads
                    // RAZORPAY_ORDER_ID from that point on sees this order.
                    editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId());
                    editor.commit();
                    storeListener.startPayment(itemId, itemType, desc, amount, activity);
                }
            }

            @Override
            public void onFailure(@NonNull Call<RazorPayOrderModel> call, @NonNull Throwable t) {
                Timber.e("createRazorPayOrder onFailure " + t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Registers the purchase with the server and then starts the chosen gateway: mode 0 goes
     * through createRazorPayApi, mode 1 calls startPayTMTransaction, and any other mode stops
     * after the toast. Without network the method returns without any feedback.
     */
    public void callPaymentApi(StoreListener storeListener, int itemId, int itemType, String desc, String amount, Activity activityParameter, int mode) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // The user id is parsed as an int, so a non-numeric id from LoginManager throws
            // NumberFormatException before any request is sent; the fourth argument is 1 here,
            // while StudyMaterialViewModel passes 2.
            api.postPurchase(Integer.parseInt(loginManager.getUserId()), itemId, "0", 1, amount, "0", "0").enqueue(new Callback<PaymentResponse>() {
                @Override
                public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(getApplication(), "Transaction Initiated", Toast.LENGTH_LONG).show();
                        if (mode == 0) {
                            createRazorPayApi(storeListener, itemId, itemType, desc, amount, activityParameter);
                        } else if (mode == 1) {
                            storeListener.startPayTMTransaction(itemId, amount, 0);
                        }
                    } else {
                        Toast.makeText(getApplication(), "Transaction Initiation Failed", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PaymentResponse> call, @NonNull Throwable t) {
                    Toast.makeText(getApplication(), "Transaction Initiation Failed", Toast.LENGTH_LONG).show();
                    Timber.e("onFailure : callPaymentApi");
                }
            });
        }
    }

    /**
     * Saves the purchase as JSON under LAST_PURCHASE_MODEL, replacing any purchase stored earlier.
     */
    public void savePurchaseModel(PurchaseModel purchaseModel) {
        editor.putString("LAST_PURCHASE_MODEL", new Gson().toJson(purchaseModel));
        editor.commit();
    }

    public void resetPurchaseModel() {
        // Putting null into SharedPreferences removes the key, so the saved purchase is cleared
        // rather than stored as text.
        editor.putString("LAST_PURCHASE_MODEL", null);
        editor.commit();
    }

    /**
     * Stores the given StoreOrderModel as JSON under SELECTED_BOOK_USER_MODEL, replacing any
     * earlier entry.
     */
    public void setSelectedBookUserModel(final StoreOrderModel purchaseModel) {
        editor.putString("SELECTED_BOOK_USER_MODEL", new Gson().toJson(purchaseModel));
        editor.commit();
    }

    /**
     * Loads book categories for a BookListener and routes every failure through handleError with a
     * code: the HTTP code for error responses, 500 for a transport failure, 1001 when offline and
     * 404 for an empty list.
     */
    public void getCategorizedBooks(BookListener courseListener) {
        Timber.e("getCategorizedBooks");
        if (AppUtil.isNetworkAvailable(getApplication())) {
            getApi().getCategorizedBook().enqueue(new Callback<CategorizedBookResponseModel>() {
                @Override
                public void onResponse(Call<CategorizedBookResponseModel> call, Response<CategorizedBookResponseModel> response) {
                    Timber.e("getCategorizedBooks Code :%s", response.code());
                    if (!response.isSuccessful() || response.code() >= 300) {
                        handleError(courseListener, response.code());
                    } else {
                        if (response.body() != null) {
                            Timber.e("getCategorizedBooks Response :%s", response.body());
                            courseListener.setCategories(response.body().getData());
                            // An empty list is still passed to setCategories first and 404 is
                            // reported after it, so the listener receives both calls.
                            if (response.body().getData().size() == 0) {
                                handleError(courseListener, 404);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CategorizedBookResponseModel> call, Throwable t) {
                    handleError(courseListener, 500);
                }
            });
        } else {
            handleError(courseListener, 1001);
        }
    }

    /**
     * Follows the same flow and error codes as getCategorizedBooks, but for the subcategories of
     * the given category.
     */
    public void getSubCategoryBooks(BookListener bookListener, String category) {
        Timber.e("getSubCategoryBooks");
        if (AppUtil.isNetworkAvailable(getApplication())) {
            getApi().getSubCategoryBook(category).enqueue(new Callback<SubCategoryResponseModel>() {
                @Override
                public void onResponse(Call<SubCategoryResponseModel> call, Response<SubCategoryResponseModel> response) {
                    Timber.e("getSubCategoryBooks Code :%s", response.code());
                    if (!response.isSuccessful() || response.code() >= 300) {
                        handleError(bookListener, response.code());
                    } else {
                        if (response.body() != null) {
                            Timber.e("getSubCategoryBooks Response :%s", response.body());
                            bookListener.setSubCategories(response.body().getData());
                            if (response.body().getData().size() == 0) {
                                handleError(bookListener, 404);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SubCategoryResponseModel> call, Throwable t) {
                    handleError(bookListener, 500);
                }
            });
        } else {
            handleError(bookListener, 1001);
        }
    }

    /**
     * Loads the books for a category and subcategory into a StoreListener through setProducts,
     * using the same handleError codes as getCategorizedBooks; the offline branch reports 1001
     * without touching the loading state.
     */
    public void getNewBooks(StoreListener courseListener, String category, String subCategory) {
        Timber.e("getNewBooks");
        if (AppUtil.isNetworkAvailable(getApplication())) {
            courseListener.loadingData( true);
            getApi().getNewBooks(category, subCategory).enqueue(new Callback<NewBookResponseModel>() {
                @Override
                public void onResponse(Call<NewBookResponseModel> call, Response<NewBookResponseModel> response) {
                    Timber.e("getNewBooks Code :%s", response.code());
                    courseListener.loadingData( false);
                    if (!response.isSuccessful() || response.code() >= 300) {
                        handleError(courseListener, response.code());
                    } else {
                        if (response.body() != null) {
                            Timber.e("getNewBooks Response :%s", response.body().getData());
                            courseListener.setProducts(response.body().getData());
                            if (response.body().getData().size() == 0) {
                                handleError(courseListener, 404);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<NewBookResponseModel> call, Throwable t) {
                    handleError(courseListener, 500);
                    courseListener.loadingData( false);
                }
            });
        } else {
            handleError(courseListener, 1001);
        }
    }

    /**
     * Returns true when STORE_LIST_DATA is missing or holds an empty list, that is, before the
     * first successful fetchProducts or after one that returned no products.
     */
    public boolean isStoreEmpty() {
        type = new TypeToken<List<ProductDataItem>>() {
        }.getType();
        return AppUtil.isNullOrEmpty((List<?>) new Gson().fromJson(sharedpreferences.getString("STORE_LIST_DATA", null), type));
    }
}
