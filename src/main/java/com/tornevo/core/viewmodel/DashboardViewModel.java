/*
 * Runs the app's server and Firebase work for its screens: it sends Retrofit calls through the
 * shared Api, caches the JSON results in the app's SharedPreferences through one reused editor,
 * and reports outcomes to listener interfaces supplied by the caller. It also watches two Firebase
 * Realtime Database nodes. One holds a device id per user and is used to keep a single active
 * device; the other holds version and maintenance flags. Methods that need the network check
 * connectivity first and send numeric codes to the parent's handleError, with 1001 for no network
 * and 500 for a transport failure. Readers such as getSliderData decode what the fetchers stored,
 * so they return content only after a fetch has succeeded.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.tornevo.core.R;
import com.tornevo.core.activity.QRScannerActivity;
import com.tornevo.core.communication.OTPSignInResponse;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.communication.SignUpResponse;
import com.tornevo.core.communication.SliderResponse;
import com.tornevo.core.listener.CommonListener;
import com.tornevo.core.listener.OTPListener;
import com.tornevo.core.listener.OTPSignUpListener;
import com.tornevo.core.listener.PreferenceCategoryListener;
import com.tornevo.core.listener.QRListener;
import com.tornevo.core.listener.SliderListener;
import com.tornevo.core.listener.TeacherListener;
import com.tornevo.core.model.ApiQuotaModel;
import com.tornevo.core.model.AppCategoryDataModel;
import com.tornevo.core.model.AppCategoryPostResponseModel;
import com.tornevo.core.model.AppCategoryResponseModel;
import com.tornevo.core.model.ConfigurationResponseModel;
import com.tornevo.core.model.DeviceTokenResponse;
import com.tornevo.core.model.FirebaseVersionModel;
import com.tornevo.core.model.InstructorDataItem;
import com.tornevo.core.model.InstructorResponseModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.SliderModel;
import com.tornevo.core.model.StatusResponseModel;
import com.tornevo.core.model.YoutubeApiModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DashboardViewModel extends CustomViewModel {

    /**
     * Taken from the RetrofitClient singleton once, so every call in this class goes through the
     * same Api instance.
     */
    private Api api;
    private SharedPreferences sharedpreferences;
    /**
     * The constructor creates one editor that every writer here shares. commit() writes
     * synchronously and apply() writes in the background, and either one flushes all puts made
     * through this editor.
     */
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    public MutableLiveData<Boolean> canGoAhead = new MutableLiveData<>(false);
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference databaseReferenceUserLogins;
    /**
     * Kept so that removeUserListeners can detach the exact listener userCheck attached.
     */
    private ValueEventListener userLoginListener;

    private DatabaseReference databaseReferenceVersions;
    /**
     * Kept so that removeVersionListener can detach the exact listener versionCheck attached.
     */
    private ValueEventListener versionListener;

    /**
     * A scratch field that callPaymentApi, getSliderData and getSavedAppCategoryModel each
     * overwrite before decoding; getAllInstructors uses its own local instead.
     */
    Type type;

    /**
     * Builds every dependency once per view model instance. The two database references point at
     * the root children "userLogins" and "versions", and the listener methods below read and write
     * those children.
     */
    public DashboardViewModel(Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(getApplication());
        // Connects to a fixed database instance rather than the project's default instance.
        firebaseDatabase = FirebaseDatabase.getInstance("https://app-database.firebaseio.example/");
        databaseReferenceUserLogins = firebaseDatabase.getReference().child("userLogins");
        databaseReferenceVersions = firebaseDatabase.getReference().child("versions");
    }

    /**
     * Resends the last purchase saved as JSON under LAST_PURCHASE_MODEL. It does nothing when
     * offline or when nothing is saved, because a missing key yields a null string and a null
     * model.
     */
    public void callPaymentApi() {
        if (!AppUtil.isNetworkAvailable(getApplication())) return;
        type = new TypeToken<PurchaseModel>() {
        }.getType();
        PurchaseModel model = new Gson().fromJson(sharedpreferences.getString("LAST_PURCHASE_MODEL", null), type);
        if (model == null) return;
        Timber.e("Purchase API Called");
        // The last two arguments are always the fixed string "0"; all other values come from the
        // saved model.
        api.postPurchase(model.getUserId(), model.getItemId(), model.getTransactionId(), model.getItemType(), model.getAmount(),
                "0", "0").enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Timber.e("onResponse : callPaymentApi");
                // The saved purchase is dropped as soon as the server answers, whatever the HTTP
                // status. Only onFailure leaves it in place for a later call to resend.
                editor.putString("LAST_PURCHASE_MODEL", null);
                editor.commit();
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("onFailure : callPaymentApi");
            }
        });
    }

    /**
     * Fetches the configuration and caches its inner model as JSON under CONFIGURATION_MODEL. An
     * unsuccessful or empty reply leaves the previous cache untouched.
     */
    public void configuration() {
        if (!AppUtil.isNetworkAvailable(getApplication())) return;

        api.configuration().enqueue(new Callback<ConfigurationResponseModel>() {
            @Override
            public void onResponse(Call<ConfigurationResponseModel> call, Response<ConfigurationResponseModel> response) {
                Timber.e("onResponse : configuration");

                if (!response.isSuccessful() || response.body() == null)
                    return;

                Timber.e("onResponse: " + response.body().getConfigurationModel().toString());
                // COMMENT_LIST is reset in the same commit, so it is always cleared together with
                // each new configuration.
                editor.putString("COMMENT_LIST", null);
                editor.putString("CONFIGURATION_MODEL", new Gson().toJson(response.body().getConfigurationModel()));
                editor.commit();
            }

            @Override
            public void onFailure(Call<ConfigurationResponseModel> call, Throwable t) {
                Timber.e("onFailure : configuration");
            }
        });
    }

    public boolean isFirstTimeLaunch() {
        // Returns true until setFirstTimeLaunch has written false; clearData removes the key,
        // which makes this return true again.
        return sharedpreferences.getBoolean("IS_FIRST_TIME_LAUNCH", true);
    }

    public void setFirstTimeLaunch() {
        editor.putBoolean("IS_FIRST_TIME_LAUNCH", false);
        editor.commit();
    }

    /**
     * Writes this device's id under userLogins/<userId> and starts userCheck only after the write
     * succeeds. The watcher's first snapshot therefore already holds this device's id and does not
     * log the current session out. When the user id is "-1", nothing is written and no watcher
     * starts.
     */
    public void setFirebaseUser(CommonListener commonListener) {
        Timber.e("UserID - %s, DeviceID - %s", loginManager.getUserId(), AppUtil.getDeviceId(getApplication()));
        if (!loginManager.getUserId().equals("-1"))
            databaseReferenceUserLogins.child(loginManager.getUserId()).setValue(AppUtil.getDeviceId(getApplication()))
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            userCheck(commonListener);
                        }
                    });
    }

    /**
     * Attaches a persistent listener that runs on every change to the versions node. A
     * maintainence value of 1 wins over an update: checkResult gets code 0 and the update branch
     * is skipped. Otherwise an appversion greater than 7 sends code 1. For example, maintainence 0
     * with appversion 8 reports an update, while appversion 7 reports nothing. An empty node
     * produces no callback to the listener at all.
     */
    public void versionCheck(CommonListener commonListener) {
        versionListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    FirebaseVersionModel version = dataSnapshot.getValue(FirebaseVersionModel.class);
                    Timber.e(version.toString());
                    if (1 == version.getMaintainence()) {
                        commonListener.checkResult("Maintenance Break", getApplication().getResources().getString(R.string.app_is_under_maintenance_try_again),
                                0);
                    } else if (7L < version.getAppversion()) {
                        commonListener.checkResult(getApplication().getResources().getString(R.string.update_required), getApplication().getResources().getString(R.string.update_to_latest_version),
                                1);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Timber.e(databaseError.toString());
            }
        };
        // Each call adds a new listener but stores only the latest reference. Call it once for
        // each removeVersionListener call, or earlier listeners stay attached.
        databaseReferenceVersions.addValueEventListener(versionListener);
    }

    public void removeVersionListener() {
        if (versionListener != null) {
            databaseReferenceVersions.removeEventListener(versionListener);
        }
    }

    /**
     * Watches this user's entry under userLogins. When the stored device id differs from this
     * device's id, another device has written after this one. This device then clears its login
     * data, shows a toast and calls logout. A missing entry is ignored.
     */
    public void userCheck(CommonListener commonListener) {
        userLoginListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    Timber.e(dataSnapshot.getValue().toString());
                    if (!dataSnapshot.getValue().equals(AppUtil.getDeviceId(getApplication()))) {
                        loginManager.clearSharedPreferences();
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.id_has_been_logged_into_another_device),
                                Toast.LENGTH_SHORT).show();
                        commonListener.logout();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Timber.e(databaseError.toString());
            }
        };
        // Uses the user id current at the time of the call. The same id must still be current when
        // removeUserListeners runs, because removal looks up the child by id again.
        databaseReferenceUserLogins.child(loginManager.getUserId()).addValueEventListener(userLoginListener);
    }

    /**
     * Does nothing if userCheck never ran. It only detaches from the child path of the user id
     * returned right now.
     */
    public void removeUserListeners() {
        if (userLoginListener != null) {
            databaseReferenceUserLogins.child(loginManager.getUserId()).removeEventListener(userLoginListener);
        }
    }

    /**
     * Static, so it needs only a Context. On Android P and later it returns the long version code;
     * on older releases it returns the int versionCode. It returns an empty string when the
     * package cannot be found.
     */
    public static String getVersion(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                version = String.valueOf(pInfo.getLongVersionCode());
            else
                version = String.valueOf(pInfo.versionCode);

            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Requests the list with the fixed argument "-1" and caches only its data part under
     * YOUTUBE_API_LIST. Failures and unsuccessful replies only log and keep the old cache.
     */
    public void getYoutubeApis() {
        if (!AppUtil.isNetworkAvailable(getApplication())) return;

        api.getAllYoutubeApi("-1").enqueue(new Callback<YoutubeApiModel>() {
            @Override
            public void onResponse(Call<YoutubeApiModel> call, Response<YoutubeApiModel> response) {
                Timber.e("onResponse : ytApi : " + response.code());

                if (!response.isSuccessful() || response.body() == null)
                    return;

                Timber.e("onResponse: " + response.body().toString());
                editor.putString("YOUTUBE_API_LIST", new Gson().toJson(response.body().getData()));
                editor.commit();
            }

            @Override
            public void onFailure(Call<YoutubeApiModel> call, Throwable t) {
                Timber.e("onFailure : configuration");
            }
        });
    }

    /**
     * Runs without a connectivity check. The result is only logged, so callers get no signal of
     * success or failure.
     */
    public void postYoutubeQuota(String id, String quota) {
        api.postYoutubeQuota(id, quota).enqueue(new Callback<ApiQuotaModel>() {
            @Override
            public void onResponse(Call<ApiQuotaModel> call, Response<ApiQuotaModel> response) {
                if (response.isSuccessful())
                    Timber.e("onResponse: Quota Posted");
            }

            @Override
            public void onFailure(Call<ApiQuotaModel> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the scanned code with the current user id. An HTTP 200 calls redirectToMyCourses.
     * Then, whatever the status, any body message is passed to showFailedMessage. The activity is
     * used only to look up the text for the null-response branch.
     */
    public void validateQrCode(String code, QRListener qrListener, QRScannerActivity activity) {
        Timber.e("code : " + code);

        api.qrCodeValidation(loginManager.getUserId(), code).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                if (response != null) {
                    Timber.e("Code : " + response.code());
                    if (response.code() == 200) {
                        Timber.e("onResponse: QR Code %s validated successfully", code);
                        if (qrListener != null) qrListener.redirectToMyCourses();
                    }

                    if (qrListener != null && response.body() != null) qrListener.showFailedMessage(response.body().getMessage());
                } else {
                    qrListener.showFailedMessage(activity.getResources().getString(R.string.error_qr_null_response));
                }
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                Timber.e("onResponse: QR Code validation failed %s", t.getLocalizedMessage());
                qrListener.showFailedMessage(t.getLocalizedMessage());
            }
        });
    }

    /**
     * No connectivity check is made here. On a successful reply the list is cached under
     * INSTRUCTOR_LIST first and then passed to the listener. An unsuccessful reply or a failure
     * leaves the listener uncalled.
     */
    public void getInstructors(TeacherListener teacherListener) {
        api.getInstructorList().enqueue(new Callback<InstructorResponseModel>() {
            @Override
            public void onResponse(Call<InstructorResponseModel> call, Response<InstructorResponseModel> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }

                Timber.e("onResponse: " + response.body().toString());

                // Uses a fresh editor with apply(), so this write is independent of the shared
                // editor's pending puts.
                sharedpreferences.edit().putString("INSTRUCTOR_LIST", new Gson().toJson(response.body().getData())).apply();

                if (teacherListener != null) teacherListener.setInstructors(response.body().getData());

            }

            @Override
            public void onFailure(Call<InstructorResponseModel> call, Throwable t) {
                Timber.e("onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Decodes the cached INSTRUCTOR_LIST. When nothing has been cached yet the result is null;
     * getSliderData, by contrast, substitutes an empty list.
     */
    public List<InstructorDataItem> getAllInstructors() {
        Type type = new TypeToken<List<InstructorDataItem>>() {
        }.getType();
        return new Gson().fromJson(sharedpreferences.getString("INSTRUCTOR_LIST", ""), type);
    }

    /**
     * When offline, it only shows a toast and never calls the listener. On success the listener
     * receives the data even when it is empty. Only a non-empty list overwrites the cache, so an
     * empty reply keeps the previous categories. A transport failure passes null to the listener.
     */
    public void getAppCategories(PreferenceCategoryListener listener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getAppCategories(-1, loginManager.getUserId()).enqueue(new Callback<AppCategoryResponseModel>() {
                @Override
                public void onResponse(Call<AppCategoryResponseModel> call, Response<AppCategoryResponseModel> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        Timber.e("getAppCategories: %s", response.body().getData().toString());
                        listener.setUserAppCategories(response.body().getData());
                        if (!AppUtil.isNullOrEmpty(response.body().getData()))
                            saveAppCategoryModel(response.body().getData());
                    }
                }

                @Override
                public void onFailure(Call<AppCategoryResponseModel> call, Throwable t) {
                    listener.setUserAppCategories(null);
                }
            });
        } else {
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_internet_), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Updates the category on the server. Only after a successful reply does it move the
     * subscription from the old category to the new one, store the new category in LoginManager
     * and notify the listener. A failure or an unsuccessful reply changes nothing locally and
     * stays silent.
     */
    public void postUserCategory(PreferenceCategoryListener listener, String newSelectedUserCategory, String oldUserCategory) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.updateUserAppCategory(loginManager.getUserId(), newSelectedUserCategory).enqueue(new Callback<AppCategoryPostResponseModel>() {
                @Override
                public void onResponse(Call<AppCategoryPostResponseModel> call, Response<AppCategoryPostResponseModel> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        Timber.e("postUserCategory: " + response.body().toString());
                        AppUtil.unSubscribeFromAppCategories(oldUserCategory);
                        AppUtil.subscribeToAppCategories(newSelectedUserCategory);
                        loginManager.setAppCategory(newSelectedUserCategory);
                        listener.userCategoryUpdated();
                    }
                }

                @Override
                public void onFailure(Call<AppCategoryPostResponseModel> call, Throwable t) {
                }
            });
        } else {
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_internet_), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the whole cached list under APP_CATEGORY_MODEL with a synchronous commit.
     */
    public void saveAppCategoryModel(List<AppCategoryDataModel> data) {
        editor.putString("APP_CATEGORY_MODEL", new Gson().toJson(data));
        editor.commit();
    }

    /**
     * The user id is parsed with Integer.parseInt, so it must be numeric; otherwise a
     * NumberFormatException is thrown before any request is sent. showAlert only controls error
     * reporting. The offline case always reports 1001.
     */
    public void fetchSliderData(final SliderListener sliderListener, boolean showAlert) {
        Timber.e("getSliderData");

        if (AppUtil.isNetworkAvailable(getApplication())) {
            getApi().slider("-1", Integer.parseInt(loginManager.getUserId())).enqueue(new Callback<SliderResponse>() {
                @Override
                public void onResponse(Call<SliderResponse> call, Response<SliderResponse> response) {
                    Timber.e("getSliderData Code :%s", response.code());
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Timber.e("getSliderData Response :%s", response.body());
                            editor.putString("SLIDER_LIST", new Gson().toJson(response.body().getData()));
                            editor.apply();
                            // setSlider runs even when the list is empty, so the UI refreshes from
                            // the cache before any alert. An empty list with showAlert then also
                            // reports 404.
                            sliderListener.setSlider();

                            if (response.body().getData().size() == 0 && showAlert)
                                handleError(sliderListener, 404);
                        }
                    } else if (showAlert) handleError(sliderListener, response.code());
                }

                @Override
                public void onFailure(Call<SliderResponse> call, Throwable t) {
                    if (showAlert) handleError(sliderListener, 500);
                }
            });
        } else {
            handleError(sliderListener, 1001);
        }
    }

    /**
     * On a 2xx reply with a body, OTPSentSuccessfully receives the HTTP reason phrase, not the
     * body message. A body status of 404 then also triggers handleError, so both callbacks fire. A
     * non-2xx reply reports its HTTP code, and a transport failure reports 500.
     */
    public void getOTP(String phone, final OTPListener listener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            getApi().requestOTP(phone).enqueue(new Callback<StatusResponseModel>() {
                @Override
                public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                    Timber.e("getOTP Code :%s", response.code());
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Timber.e("getOTP Response :%s", response.body());
                            listener.OTPSentSuccessfully(response.message());
                            if (response.body().getStatus() == 404)
                                handleError(listener, 404);
                        }
                    } else {
                        handleError(listener, response.code());
                    }
                }

                @Override
                public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                    handleError(listener, 500);
                }
            });
        } else {
            handleError(listener, 1001);
        }
    }

    /**
     * A 2xx reply passes the body to verifiedSuccessfully and returns early. A body status of 404
     * then adds handleError as well. Any other HTTP status calls inCorrectOTP and then handleError
     * with that status. A transport failure calls inCorrectOTP and reports 500.
     */
    public void verifyOTP(String phone, String otp, final OTPListener listener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            getApi().verifyOTP(phone, otp).enqueue(new Callback<OTPSignInResponse>() {
                @Override
                public void onResponse(Call<OTPSignInResponse> call, Response<OTPSignInResponse> response) {
                    Timber.e("verifyOTP Code :%s", response.code());
                    if (response.isSuccessful() && response.code() < 300) {
                        listener.verifiedSuccessfully(response.body());
                        if (response.body().getStatus() == 404)
                            handleError(listener, 404);
                        return;
                    }
                    listener.inCorrectOTP();
                    handleError(listener, response.code());
                }

                @Override
                public void onFailure(Call<OTPSignInResponse> call, Throwable t) {
                    listener.inCorrectOTP();
                    handleError(listener, 500);
                }
            });
        } else {
            handleError(listener, 1001);
        }
    }

    /**
     * The Api call takes its arguments in the order userID, name, phone, state, which differs from
     * this method's parameter order. Name and state are stored locally only after a 2xx reply with
     * a body; phone is sent but not stored here.
     */
    public void updateProfileThroughOTP(String userID, String phone, String name, String state, final OTPSignUpListener listener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            getApi().updateProfileThroughOTP(userID, name, phone, state).enqueue(new Callback<StatusResponseModel>() {
                @Override
                public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                    Timber.e("Code :%s", response.code());
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Timber.e("Response :%s", response.body());
                            getLoginManager().setName(name);
                            getLoginManager().setState(state);
                            listener.profileUpdated(response.body().getMessage());

                            if (response.body().getStatus() == 404)
                                handleError(listener, 404);
                        }
                    } else {
                        handleError(listener, response.code());
                    }
                }

                @Override
                public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                    handleError(listener, 500);
                }
            });
        } else {
            handleError(listener, 1001);
        }
    }

    /**
     * Sends the sign-up together with the stored Firebase token and this device's id.
     * dismissProgressBar runs first on both the response and failure paths, so the caller's
     * progress indicator closes whatever the outcome.
     */
    public void signUpOtp(String phone, String name, String state, String email, String pass, String userName, final OTPSignUpListener listener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            getApi().postSignUp(email, pass, phone, name, userName, state, getLoginManager().getFireBaseToken(), AppUtil.getDeviceId(getApplication())).enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                    Timber.e("Code :%s", response.code());
                    listener.dismissProgressBar();
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Timber.e("Response :%s", response.body());
                            SignUpResponse signUpResponse = response.body();
                            // The body is acted on only when it has an error field. The values
                            // 101, 102 and 103 each show their own toast. Any other value is
                            // treated as success: the returned user data is copied into
                            // LoginManager with login status set to false, and then profileUpdated
                            // runs. When the error field is null, nothing is stored and the
                            // listener is not notified.
                            if (signUpResponse != null && signUpResponse.getError() != null) {
                                if (signUpResponse.getError() == 101) {
                                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.email_already_registered), Toast.LENGTH_SHORT).show();
                                } else if (signUpResponse.getError() == 102) {
                                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.phone_number_already_registered), Toast.LENGTH_SHORT).show();
                                } else if (signUpResponse.getError() == 103) {
                                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.username_already_registered), Toast.LENGTH_SHORT).show();
                                } else {
                                    loginManager.setLoginStatus(false);
                                    loginManager.setToken(signUpResponse.getData().getToken());
                                    loginManager.setUserId(signUpResponse.getData().getId());
                                    loginManager.setEmailId(signUpResponse.getData().getEmail());
                                    loginManager.setName(signUpResponse.getData().getName());
                                    loginManager.setNumber(signUpResponse.getData().getPhone());
                                    loginManager.setUserName(signUpResponse.getData().getUsername());

                                    listener.profileUpdated(response.body().getMessage());
                                }
                            }

                            // Checked after the branch above, so an error value of 404 both stores
                            // the user data and reports 404.
                            if (response.body().getError() != null && response.body().getError() == 404)
                                handleError(listener, 404);
                        }
                    } else {
                        handleError(listener, response.code());
                    }
                }

                @Override
                public void onFailure(Call<SignUpResponse> call, Throwable t) {
                    listener.dismissProgressBar();
                    handleError(listener, 500);
                }
            });
        } else {
            handleError(listener, 1001);
        }
    }

    /**
     * Runs without a connectivity check. A server reply is ignored whatever its status, and only a
     * transport failure is shown, as a long toast with the throwable's message.
     */
    public void insertLeads(String message, int type, int itemId) {
        getApi().insertLeads(loginManager.getUserId(), itemId, type, message).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {

            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Decodes SLIDER_LIST and returns an empty list instead of null when nothing is cached, so
     * callers can iterate without a null check.
     */
    public List<SliderModel> getSliderData() {
        type = new TypeToken<List<SliderModel>>() {
        }.getType();
        List<SliderModel> sliderModels = new Gson().fromJson(sharedpreferences.getString("SLIDER_LIST", ""), type);
        return sliderModels == null ? new ArrayList<>() : sliderModels;
    }

    /**
     * Works the same way as getSliderData for the APP_CATEGORY_MODEL cache: it returns an empty
     * list when nothing is cached.
     */
    public List<AppCategoryDataModel> getSavedAppCategoryModel() {
        type = new TypeToken<List<AppCategoryDataModel>>() {
        }.getType();
        List<AppCategoryDataModel> sliderModels = new Gson().fromJson(sharedpreferences.getString("APP_CATEGORY_MODEL", ""), type);
        return sliderModels == null ? new ArrayList<>() : sliderModels;
    }

    /**
     * Clears every key in this preferences file, including the first-launch flag and all caches,
     * through the shared editor with a synchronous commit.
     */
    public void clearData() {
        editor.clear();
        editor.commit();
    }

    /**
     * Sends the current Firebase instance token for the current user. Both outcomes are only
     * logged, so callers get no result back.
     */
    public void updateDeviceToken() {
        getApi().updateDeviceToken(loginManager.getUserId(), FirebaseInstanceId.getInstance().getToken()).enqueue(new Callback<DeviceTokenResponse>() {
            @Override
            public void onResponse(Call<DeviceTokenResponse> call, Response<DeviceTokenResponse> response) {
                Timber.e(response.message());
            }

            @Override
            public void onFailure(Call<DeviceTokenResponse> call, Throwable t) {
                Timber.e(t);
            }
        });
    }
}
