/*
 * Loads test series, test titles, attempt counts and payment orders from the server through
 * Retrofit, and reports each result to the listener passed in by the screen. Responses are saved
 * as Gson JSON in the app's SharedPreferences, and the matching getters read them back later. Each
 * getter returns an empty list or object when nothing has been saved yet. A fetch must therefore
 * succeed before its getter returns data. Payment runs as a chain: callPaymentApi records the
 * purchase, and then either createRazorPayApi stores an order id and starts payment, or a PayTM
 * transaction starts, depending on the mode.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.listener.CourseTestSeriesListener;
import com.tornevo.core.listener.OfflineTestFormListener;
import com.tornevo.core.listener.TestSeriesFragmentListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.listener.TestTitleFragmentListener;
import com.tornevo.core.model.AttemptTestModel;
import com.tornevo.core.model.CourseTestSeriesDataModel;
import com.tornevo.core.model.CourseTestSeriesResponseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.GenericModel;
import com.tornevo.core.model.OfflineTestFormModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.QuizTestSeriesDataModel;
import com.tornevo.core.model.QuizTestSeriesResponseModel;
import com.tornevo.core.model.RazorPayOrderModel;
import com.tornevo.core.model.ReattemptTestModel;
import com.tornevo.core.model.StatusResponseModel;
import com.tornevo.core.model.TestPaperModel;
import com.tornevo.core.model.TestPdfModel;
import com.tornevo.core.model.TestSeriesByIdResponseModel;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.model.TestSeriesResponseModel;
import com.tornevo.core.model.TestSubjectiveModel;
import com.tornevo.core.model.TestTitleModel;
import com.tornevo.core.model.TestTitleResponseModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The SharedPreferences keys used below are the shared state between methods. Fetch methods and
 * setters write them, and getters read them, often from a different screen that shares this view
 * model.
 */
public class TestSeriesViewModel extends CustomViewModel {

    private static final String TAG = "TestSeriesViewModel";
    /**
     * Scratch field for the Gson target type. Each reading method sets it just before parsing, so
     * its value between calls means nothing.
     */
    Type type;
    /**
     * Retrofit service interface, fetched once from the RetrofitClient singleton in the
     * constructor.
     */
    private Api api;
    /**
     * App preferences that hold every cached list and selection in this class.
     */
    private SharedPreferences sharedpreferences;
    /**
     * One editor shared by every write. Each put is followed by commit(), which writes to disk
     * synchronously before the method goes on.
     */
    private SharedPreferences.Editor editor;
    private LoginManager loginManager;
    /**
     * Separate preferences file, read only for the "isdeeplink" flag in fetchTestSeriesById.
     */
    private SharedPreferences deepLinkSharedPrefs;

    /**
     * Sets up the API, the preference handles and the LoginManager once. Every method below
     * depends on these fields.
     */
    public TestSeriesViewModel(Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(application);
        editor = sharedpreferences.edit();
        loginManager = new LoginManager(application);
        // Mode 0 is Context.MODE_PRIVATE.
        deepLinkSharedPrefs = application.getSharedPreferences("IS_DEEP_LINK", 0);
    }

    /**
     * Loads one series by id and saves it as the selected series. When the deep-link flag is set,
     * it also moves on to the title screen through listener. That listener is only used on the
     * deep-link path, so it may be null when the flag is not "true".
     */
    public void fetchTestSeriesById(final TestTitleFragmentListener testTitleFragmentListener, int testSeriesId, final TestSeriesListener listener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getTestSeriesById(testSeriesId).enqueue(new Callback<TestSeriesByIdResponseModel>() {
                @Override
                public void onResponse(Call<TestSeriesByIdResponseModel> call, Response<TestSeriesByIdResponseModel> response) {
                    // isSuccessful() already limits the code to 200–299. A non-2xx reply falls
                    // through silently: no layout change and no toast.
                    if (response.isSuccessful() && response.code() < 300) {
                        // Written to SELECTED_TEST_SERIES, the key getSelectedTestSeries reads,
                        // before the view is updated.
                        setSelectedTestSeries(response.body().getTestSeriesModel());
                        if (testTitleFragmentListener != null) {
                            testTitleFragmentListener.setView(response.body().getTestSeriesModel());
                        }
                        // The flag defaults to "false" and is compared without case, so a stored
                        // "TRUE" or "true" triggers the navigation and anything else does not.
                        if ("true".equalsIgnoreCase(deepLinkSharedPrefs.getString("isdeeplink", "false"))) {
                            setSelectedTestSeries(response.body().getTestSeriesModel());
                            listener.moveToTestTitleFragment();
                        }
                    }
                }

                @Override
                public void onFailure(Call<TestSeriesByIdResponseModel> call, Throwable t) {
                    // onFailure runs only when no HTTP response arrived (for example, a timeout).
                    // It shows the no-connection layout plus a server-error toast.
                    Timber.e("fetchTestSeriesById Failure : " + t.toString());
                    if (testTitleFragmentListener != null) {
                        testTitleFragmentListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(),
                            getApplication().getResources().getString(R.string.server_error),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            });
        } else {
            // Offline: no request is sent. The listener, if any, shows its no-connection layout
            // and a no-connection toast appears.
            Timber.e("fetchTestSeriesById No Network");
            if (testTitleFragmentListener != null) {
                testTitleFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(),
                    getApplication().getResources().getString(R.string.no_connection),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Fetches paid series, keeps only those priced above zero, caches the filtered list under
     * TEST_SERIES_LIST for getAllTestSeries, and hands the same list to the listener.
     */
    public void fetchAllTestSeries(final TestSeriesFragmentListener testSeriesFragmentListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getTestSeriesPaid(-1).enqueue(new Callback<TestSeriesResponseModel>() {
                @Override
                public void onResponse(Call<TestSeriesResponseModel> call, Response<TestSeriesResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300 && response.body() != null) {
                        Timber.e("Number of Test Series :" + response.body().getData().size());
                        Timber.e("Number of Test Series :" + response.body().getData().toString());
                        // For example, entries priced null, "0" and "250" leave only the "250"
                        // entry in models.
                        ArrayList<TestSeriesModel> models = new ArrayList<>();
                        for (TestSeriesModel model : response.body().getData()) {
                            // Only entries with a price above zero are kept as paid series.
                            // An entry with no price is skipped as not paid.
                            if (model.getPrice() != null && Double.parseDouble(model.getPrice()) > 0) {
                                models.add(model);
                            }
                        }
                        // The filtered list is what gets cached, so getAllTestSeries later returns
                        // exactly what the listener was given.
                        editor.putString("TEST_SERIES_LIST", new Gson().toJson(models));
                        editor.commit();
                        if (testSeriesFragmentListener != null) {
                            Timber.e("setTestSeries 4");
                            testSeriesFragmentListener.setTestSeries(models);
                        }
                    }
                }

                @Override
                public void onFailure(Call<TestSeriesResponseModel> call, Throwable t) {
                    Timber.e("fetchTestSeries Failure : " + t.toString());
                    if (testSeriesFragmentListener != null) {
                        testSeriesFragmentListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(),
                            getApplication().getResources().getString(R.string.server_error),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            });
        } else {
            Timber.e("fetchTestSeries No Network");
            if (testSeriesFragmentListener != null) {
                testSeriesFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(),
                    getApplication().getResources().getString(R.string.no_connection),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Fetches free series and caches them unfiltered under PREVIOUS_YEAR_TEST_LIST, the key
     * getFreeTestSeries reads.
     */
    public void fetchFreeTestSeries(final TestSeriesFragmentListener testSeriesFragmentListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getTestSeriesFree(-1).enqueue(new Callback<TestSeriesResponseModel>() {
                @Override
                public void onResponse(Call<TestSeriesResponseModel> call, Response<TestSeriesResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Timber.e("Number of Free Test Series :" + response.body().getData().size());
                            Timber.e("Free Test Series :" + response.body().getData().toString());
                        }
                        // Unlike the paid list, nothing is filtered here. The body's data list is
                        // stored and passed on as received.
                        editor.putString("PREVIOUS_YEAR_TEST_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                        if (testSeriesFragmentListener != null) {
                            Timber.e("setTestSeries 4");
                            testSeriesFragmentListener.setTestSeries(response.body().getData());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TestSeriesResponseModel> call, Throwable t) {
                    Timber.e("fetchTestSeries Failure : " + t.toString());
                    if (testSeriesFragmentListener != null) {
                        testSeriesFragmentListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(),
                            getApplication().getResources().getString(R.string.server_error),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            });
        } else {
            Timber.e("fetchTestSeries No Network");
            if (testSeriesFragmentListener != null) {
                testSeriesFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(),
                    getApplication().getResources().getString(R.string.no_connection),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Reads the list cached by fetchAllTestSeries. A missing key gives a null string, which Gson
     * parses to null, and the method then returns a new empty list.
     */
    public List<TestSeriesModel> getAllTestSeries() {
        List<TestSeriesModel> list;

        type = new TypeToken<List<TestSeriesModel>>() {
        }.getType();
        list = new Gson().fromJson(sharedpreferences.getString("TEST_SERIES_LIST", null), type);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Same pattern for the free list cached by fetchFreeTestSeries. The result is never null.
     */
    public List<TestSeriesModel> getFreeTestSeries() {
        List<TestSeriesModel> list;

        type = new TypeToken<List<TestSeriesModel>>() {
        }.getType();
        list = new Gson().fromJson(sharedpreferences.getString("PREVIOUS_YEAR_TEST_LIST", null), type);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Same pattern for MY_TEST_SERIES_LIST, written by fetchMyTestSeries. The result is empty
     * until that fetch succeeds.
     */
    public List<TestSeriesModel> getMyTestSeries() {
        List<TestSeriesModel> list;

        type = new TypeToken<List<TestSeriesModel>>() {
        }.getType();
        list = new Gson().fromJson(sharedpreferences.getString("MY_TEST_SERIES_LIST", null), type);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

//Selected test series //TestSeries-TestTitle
    public void setSelectedTestSeries(TestSeriesModel testSeriesModel) {
        // Overwrites any earlier selection. getSelectedTestSeries reads this key back.
        editor.putString("SELECTED_TEST_SERIES", new Gson().toJson(testSeriesModel));
        editor.commit();
    }

    /**
     * Shares the SELECTED_TEST_SERIES key with setSelectedTestSeries, but stores a
     * CourseTestSeriesDataModel. getSelectedTestSeries parses it as a TestSeriesModel, so only the
     * fields whose JSON names match carry over.
     */
    public void setSelectedCourseTestSeries(CourseTestSeriesDataModel testSeriesModel) {
        editor.putString("SELECTED_TEST_SERIES", new Gson().toJson(testSeriesModel));
        editor.commit();
    }

//Selected test series //TestTitle-Test
    public void setSelectedTestTitle(TestTitleModel testTitleModel) {
        // Serialized under SELECTED_TEST_TITLE. The previous title is replaced on each call.
        editor.putString("SELECTED_TEST_TITLE", new Gson().toJson(testTitleModel));
        editor.commit();
    }

//Selected test mode
    /*
    1- Play
    2- Mock
    3- Solutions
     */
    public int getTestMode() {
        // Returns 1 when no mode has been stored yet. The key is SHOW_RESULT, the same key
        // setTestMode writes.
        return sharedpreferences.getInt("SHOW_RESULT", 1);
    }

    /**
     * Any int is stored as given, with no check against the three modes listed above.
     */
    public void setTestMode(int mode) {
        editor.putInt("SHOW_RESULT", mode);
        editor.commit();
    }

    /**
     * Always hands the listener a non-null model. The listener itself must not be null, because it
     * is called without a check.
     */
    public void getSelectedTestSeries(TestTitleFragmentListener testTitleFragmentListener) {
        TestSeriesModel model;

        type = new TypeToken<TestSeriesModel>() {
        }.getType();
        // The default is "" rather than null. Gson returns null for an empty string as well, which
        // the next check catches.
        model = new Gson().fromJson(sharedpreferences.getString("SELECTED_TEST_SERIES", ""), type);
        if (model == null) {
            model = new TestSeriesModel();
        }
        testTitleFragmentListener.setView(model);
    }

    /**
     * Loads the titles, PDFs and subjective items of a series. The whole response is cached under
     * TEST_TITLE_RESPONSE, which getTestTitles, getTestPDF and getTestSubjective read. The
     * listener is used without null checks and must be non-null.
     */
    public void fetchTestTitle(final TestTitleFragmentListener testTitleFragmentListener, TestSeriesModel testSeriesModel, boolean isProgressVisible) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // The spinner is shown only when the caller asked for it, and both callbacks hide it
            // under the same condition.
            if (isProgressVisible) {
                testTitleFragmentListener.loadingData(true);
            }
            // The series id and the logged-in user id are strings parsed to int, so each must hold
            // digits. For example, "42" works, while "" throws NumberFormatException before any
            // request is sent.
            api.getTestTitle(-1, Integer.parseInt(testSeriesModel.getId()), Integer.parseInt(loginManager.getUserId())).enqueue(new Callback<TestTitleResponseModel>() {
                @Override
                public void onResponse(Call<TestTitleResponseModel> call, Response<TestTitleResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300 && response.body() != null) {
                        editor.putString("TEST_TITLE_RESPONSE", new Gson().toJson(response.body()));
                        editor.commit();

                        // Null or empty PDF and subjective lists are replaced by new empty lists,
                        // so this listener call never receives null for them.
                        testTitleFragmentListener.setTestTitle(
                                response.body().getTestTitleModelList(),
                                (AppUtil.isNullOrEmpty(response.body().getTestPdfModelList()) ? new ArrayList<>() : response.body().getTestPdfModelList()),
                                (AppUtil.isNullOrEmpty(response.body().getTestSubjectiveList()) ? new ArrayList<>() : response.body().getTestSubjectiveList()));
                    }
                    // Sits outside the success check, so the spinner also stops after a non-2xx
                    // reply or an empty body.
                    if (isProgressVisible) {
                        testTitleFragmentListener.loadingData(false);
                    }
                }

                @Override
                public void onFailure(Call<TestTitleResponseModel> call, Throwable t) {
                    Timber.e("fetchTestTitle Failure : %s", t.toString());
                    testTitleFragmentListener.setLayoutForNoConnection();
                    Toast.makeText(getApplication(),
                            getApplication().getResources().getString(R.string.server_error),
                            Toast.LENGTH_SHORT)
                            .show();
                    if (isProgressVisible) {
                        testTitleFragmentListener.loadingData(false);
                    }
                }
            });
        } else {
            Timber.e("fetchTestTitle No Network");
            if (testTitleFragmentListener != null) {
                testTitleFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(),
                    getApplication().getResources().getString(R.string.no_connection),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Same request as fetchTestTitle, but takes the series id as a string and shows no spinner. It
     * also caches the bare title list under TEST_TITLE_LIST.
     */
    public void fetchTestTitleByTestSeriesId(final TestTitleFragmentListener testTitleFragmentListener, String testSeriesID) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // testSeriesID must parse as an int, for example "17". Otherwise Integer.parseInt
            // throws here on the calling thread.
            api.getTestTitle(-1, Integer.parseInt(testSeriesID), Integer.parseInt(loginManager.getUserId())).enqueue(new Callback<TestTitleResponseModel>() {
                @Override
                public void onResponse(Call<TestTitleResponseModel> call, Response<TestTitleResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300 && response.body() != null) {
                        Timber.e("Number of Test Title :%s", response.body().getTestTitleModelList().size());
                        // A missing PDF list is logged as size 0.
                        Timber.e("Checking Now :%s", response.body().getTestPdfModelList() == null ? 0 : response.body().getTestPdfModelList().size());
                        // Two keys are written with two commits. TEST_TITLE_LIST holds only the
                        // titles, and TEST_TITLE_RESPONSE holds the full body for the three
                        // response getters.
                        editor.putString("TEST_TITLE_LIST", new Gson().toJson(response.body().getTestTitleModelList()));
                        editor.commit();
                        editor.putString("TEST_TITLE_RESPONSE", new Gson().toJson(response.body()));
                        editor.commit();
                        if (testTitleFragmentListener != null) {
                            testTitleFragmentListener.setTestTitle(
                                    response.body().getTestTitleModelList(),
                                    (AppUtil.isNullOrEmpty(response.body().getTestPdfModelList()) ? new ArrayList<>() : response.body().getTestPdfModelList()),
                                    (AppUtil.isNullOrEmpty(response.body().getTestSubjectiveList()) ? new ArrayList<>() : response.body().getTestSubjectiveList()));
                        }
                    }
                }

                @Override
                public void onFailure(Call<TestTitleResponseModel> call, Throwable t) {
                    Timber.e("fetchTestTitle Failure : %s", t.toString());
                    if (testTitleFragmentListener != null) {
                        testTitleFragmentListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(),
                            getApplication().getResources().getString(R.string.server_error),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            });
        } else {
            Timber.e("fetchTestTitle No Network");
            if (testTitleFragmentListener != null) {
                testTitleFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(),
                    getApplication().getResources().getString(R.string.no_connection),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Loads titles from the getmultipletesttitle endpoint. Only TEST_TITLE_LIST is cached here,
     * not TEST_TITLE_RESPONSE, so getTestTitles, getTestPDF and getTestSubjective keep returning
     * the data of the last fetchTestTitle call.
     */
    public void fetchTestTitleNew(final TestTitleFragmentListener testTitleFragmentListener,
                                  int testSeriesModel) {
        Timber.e("fetchTestTitleNew : " + testSeriesModel);
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getmultipletesttitle(-1, testSeriesModel, Integer.parseInt(loginManager.getUserId())).enqueue(new Callback<TestTitleResponseModel>() {
                @Override
                public void onResponse(Call<TestTitleResponseModel> call, Response<TestTitleResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300 && response.body() != null) {
                        Timber.e("Number of Test Title :" + response.body().getTestTitleModelList().size());
                        Timber.e("Checking Now :" + (response.body().getTestPdfModelList() == null ? 0 : response.body().getTestPdfModelList().size()));
                        for (TestTitleModel model : response.body().getTestTitleModelList()) {
                            Timber.e(model.toString());
                        }

                        editor.putString("TEST_TITLE_LIST", new Gson().toJson(response.body().getTestTitleModelList()));
                        editor.commit();
                        if (testTitleFragmentListener != null) {
                            // Unlike the other two title fetches, empty or missing PDF and
                            // subjective lists are passed as null. The listener must accept null
                            // for both.
                            testTitleFragmentListener.setTestTitle(
                                    response.body().getTestTitleModelList(),
                                    (AppUtil.isNullOrEmpty(response.body().getTestPdfModelList()) ? null : response.body().getTestPdfModelList()),
                                    (AppUtil.isNullOrEmpty(response.body().getTestSubjectiveList()) ? null : response.body().getTestSubjectiveList()));
                        }
                    }
                }

                @Override
                public void onFailure(Call<TestTitleResponseModel> call, Throwable t) {
                    Timber.e("fetchTestTitle Failure : " + t.toString());
                    if (testTitleFragmentListener != null) {
                        testTitleFragmentListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(),
                            getApplication().getResources().getString(R.string.server_error),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            });
        } else {
            Timber.e("fetchTestTitle No Network");
            if (testTitleFragmentListener != null) {
                testTitleFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(),
                    getApplication().getResources().getString(R.string.no_connection),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Fetches series attached to a course and passes them straight to the listener without
     * caching. A non-2xx reply triggers neither setData nor setNoDataLayout.
     */
    public void fetchTestSeriesByCourseID(final CourseTestSeriesListener listener, String courseID) {
        Timber.e(courseID);
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // The user id is sent as a string here, unlike the int used by most other calls.
            api.getTestSeriesByCourseID(-1, loginManager.getUserId(), courseID).enqueue(new Callback<CourseTestSeriesResponseModel>() {
                @Override
                public void onResponse(Call<CourseTestSeriesResponseModel> call, Response<CourseTestSeriesResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300 && response.body() != null) {
                        listener.setData(response.body().getData());
                    }
                }

                @Override
                public void onFailure(Call<CourseTestSeriesResponseModel> call, Throwable t) {
                    Timber.e("Failure : %s", t.toString());
                    listener.setNoDataLayout();
                    Toast.makeText(getApplication(),
                            getApplication().getResources().getString(R.string.server_error),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            });
        } else {
            Timber.e("No Network");
            listener.setNoDataLayout();
            Toast.makeText(getApplication(),
                    getApplication().getResources().getString(R.string.no_connection),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

//Test Policies

    public void reattemptTest(TestTitleModel testTitleModel, TestTitleFragmentListener testTitleFragmentListener) {
        // The request model is built before the network check. When offline, nothing else happens:
        // no request, no toast and no listener call.
        ReattemptTestModel reattemptTestModel = new ReattemptTestModel(testTitleModel.getId(), loginManager.getUserId());
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.reattemptTest(reattemptTestModel).enqueue(new Callback<StatusResponseModel>() {
                @Override
                public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                    // onResponse runs for any HTTP status, including errors. So whenever the
                    // server replies, the listener switches to mode 1 (Play) and reopens the
                    // title.
                    Timber.e("Reattempt Test Submitted");
                    testTitleFragmentListener.setTestMode(1);
                    testTitleFragmentListener.selectTestTitle(testTitleModel);
                }

                @Override
                public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                    // A transport failure is only logged. The listener is not told.
                    Timber.e("Reattempt Test Failed : " + t.toString());
                }
            });
        }
    }

    /**
     * Parses MY_TEST_SERIES_LIST again on every call. Returns true only when at least one entry is
     * stored, and false when the key is missing.
     */
    public boolean isMyTestSeriesPresent() {
        List<TestSeriesModel> list;

        type = new TypeToken<List<TestSeriesModel>>() {
        }.getType();
        list = new Gson().fromJson(sharedpreferences.getString("MY_TEST_SERIES_LIST", null), type);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list.size() > 0;
    }

    /**
     * Stored under IS_MY_TEST_SERIES. isMyTestSeries reads the same key.
     */
    public void setMyTestSeries(boolean isMyTestSeries) {
        editor.putBoolean("IS_MY_TEST_SERIES", isMyTestSeries);
        editor.commit();
        // Reads the value back after commit() so the log shows what was persisted.
        Timber.e("isMyTestSeries : " + sharedpreferences.getBoolean("IS_MY_TEST_SERIES", false));
    }

    /**
     * Returns false until setMyTestSeries has stored a value.
     */
    public boolean isMyTestSeries() {
        Timber.e("isMyTestSeries : " + sharedpreferences.getBoolean("IS_MY_TEST_SERIES", false));
        return sharedpreferences.getBoolean("IS_MY_TEST_SERIES", false);
    }

    /**
     * Fetches the user's own series, caches it under MY_TEST_SERIES_LIST, updates the listener,
     * then subscribes to one FCM topic per series.
     */
    public void fetchMyTestSeries(final TestSeriesFragmentListener testSeriesFragmentListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // Parsed before the request, so a non-numeric user id throws here rather than inside
            // the callback.
            int userId = Integer.parseInt(loginManager.getUserId());
            api.getMyTestSeries(userId).enqueue(new Callback<TestSeriesResponseModel>() {
                @Override
                public void onResponse(Call<TestSeriesResponseModel> call, Response<TestSeriesResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300 && response.body() != null) {
                        Timber.e("Number of My Test Series :" + response.body().getData().size());
                        editor.putString("MY_TEST_SERIES_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                        if (testSeriesFragmentListener != null) {
                            Timber.e("setTestSeries 3");
                            testSeriesFragmentListener.setTestSeries(response.body().getData());
                        }

                        // Runs after caching and after the listener update. The topic name is the
                        // fixed prefix followed by the series slug, so two series with the same
                        // slug map to one topic.
                        for (TestSeriesModel model : response.body().getData()) {
                            FirebaseMessaging.getInstance().subscribeToTopic("com.tornevo.aashapp-" + model.getTestSeriesSlug());
                            Timber.e("com.tornevo.aashapp-" + model.getTestSeriesSlug());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TestSeriesResponseModel> call, Throwable t) {
                    Timber.e("fetchMyTestSeries Failure : " + t.toString());
                    if (testSeriesFragmentListener != null) {
                        testSeriesFragmentListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(),
                            getApplication().getResources().getString(R.string.server_error),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            });
        } else {
            Timber.e("fetchMyTestSeries No Network");
            if (testSeriesFragmentListener != null) {
                testSeriesFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(),
                    getApplication().getResources().getString(R.string.no_connection),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Overload without the navigation listener. It only updates the view: it neither saves the
     * selected series nor checks the deep-link flag.
     */
    public void fetchTestSeriesById(final TestTitleFragmentListener testTitleFragmentListener, int testSeriesId) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getTestSeriesById(testSeriesId).enqueue(new Callback<TestSeriesByIdResponseModel>() {
                @Override
                public void onResponse(Call<TestSeriesByIdResponseModel> call, Response<TestSeriesByIdResponseModel> response) {
                    // As in the other overload, a non-2xx reply changes nothing on screen.
                    if (response.isSuccessful() && response.code() < 300) {
                        if (testTitleFragmentListener != null) {
                            testTitleFragmentListener.setView(response.body().getTestSeriesModel());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TestSeriesByIdResponseModel> call, Throwable t) {
                    Timber.e("fetchTestSeriesById Failure : " + t.toString());
                    if (testTitleFragmentListener != null) {
                        testTitleFragmentListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(),
                            getApplication().getResources().getString(R.string.server_error),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            });
        } else {
            Timber.e("fetchTestSeriesById No Network");
            if (testTitleFragmentListener != null) {
                testTitleFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(),
                    getApplication().getResources().getString(R.string.no_connection),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Reads DISCOUNT_MODEL. Returns null when the key is missing, so callers must check before
     * using the result.
     */
    public DiscountModel getDiscount() {
        type = new TypeToken<DiscountModel>() {
        }.getType();
        return new Gson().fromJson(sharedpreferences.getString("DISCOUNT_MODEL", null), type);
    }

    /**
     * Creates a Razorpay order for the item, stores its id, and only then starts payment through
     * the listener. It makes no network check of its own. callPaymentApi, which calls it for mode
     * 0, has already checked.
     */
    public void createRazorPayApi(TestSeriesListener testSeriesListener, int itemId, int itemType, String description, String amount) {
        // Cleared first, so after a failed order request the key holds "" instead of an earlier
        // order's id.
        editor.putString("RAZORPAY_ORDER_ID", "");
        editor.commit();
        // The coupon code comes from the stored discount, or "" when there is none. getDiscount()
        // parses the stored JSON twice on this line.
        api.createRazorPayOrderV2(loginManager.getUserId(), itemId, itemType, (getDiscount() != null ? getDiscount().getCouponCode() : ""), "0", "0").enqueue(new Callback<RazorPayOrderModel>() {
            @Override
            public void onResponse(Call<RazorPayOrderModel> call, Response<RazorPayOrderModel> response) {
                Timber.e("createRazorPayOrder onResponse " + response.code());
                // Only isSuccessful() is checked. A non-2xx reply is logged above and does nothing
                // else, so payment never starts.
                if (response.isSuccessful()) {
                    Timber.e("Body : " + response.body().toString());
                    // The order id is saved before startPayment runs, so the payment step can read
                    // RAZORPAY_ORDER_ID.
                    editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId());
                    editor.commit();
                    testSeriesListener.startPayment(itemId, itemType, description, amount);
                }
            }

            @Override
            public void onFailure(Call<RazorPayOrderModel> call, Throwable t) {
                Timber.e("createRazorPayOrder onFailure " + t.getMessage());
                // Shows the throwable's own message rather than a string resource.
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Records the purchase on the server, then branches on paymentMode. For example, 0 chains to
     * createRazorPayApi, 1 starts a PayTM transaction, and 2 only shows the "initiated" toast.
     * When offline, nothing happens at all.
     */
    public void callPaymentApi(TestSeriesListener listener, int itemId, int itemType, String description, String amount, int paymentMode) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            int userId = Integer.parseInt(loginManager.getUserId());
            // The user id must be numeric. amount is forwarded unchanged as a string.
            api.postPurchase(userId, itemId, "0", itemType, amount, "0", "0").enqueue(new Callback<PaymentResponse>() {
                @Override
                public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(
                                getApplication(),
                                getApplication().getResources().getString(R.string.transaction_initiated),
                                Toast.LENGTH_LONG
                        ).show();
                        // This branch runs only after the purchase request succeeded. A non-2xx
                        // reply shows no toast and starts no payment.
                        if (paymentMode == 0) {
                            createRazorPayApi(listener, itemId, itemType, description, amount);
                        } else if (paymentMode == 1) {
                            listener.startPayTMTransaction(itemId, amount);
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

//Purchase Payment Success

    public void savePurchaseModel(PurchaseModel purchaseModel) {
        // Replaces the previous value of LAST_PURCHASE_MODEL on each call.
        editor.putString("LAST_PURCHASE_MODEL", new Gson().toJson(purchaseModel));
        editor.commit();
    }

    public void resetPurchaseModel() {
        // On Android, putString with a null value removes the key, so a later read of
        // LAST_PURCHASE_MODEL finds nothing.
        editor.putString("LAST_PURCHASE_MODEL", null);
        editor.commit();
    }

    //Live Test Series

    public List<TestSeriesModel> getLiveTestSeries() {
        // Reads LIVE_TEST_SERIES_LIST, written by fetchLiveTestSeries. Returns an empty list when
        // the key is missing.
        List<TestSeriesModel> list;

        type = new TypeToken<List<TestSeriesModel>>() {
        }.getType();
        list = new Gson().fromJson(sharedpreferences.getString("LIVE_TEST_SERIES_LIST", null), type);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Same parse as getLiveTestSeries. Returns true only when at least one live series is cached.
     */
    public boolean isLiveTestSeriesPresent() {
        List<TestSeriesModel> list;

        type = new TypeToken<List<TestSeriesModel>>() {
        }.getType();
        list = new Gson().fromJson(sharedpreferences.getString("LIVE_TEST_SERIES_LIST", null), type);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list.size() > 0;
    }

    /**
     * Fetches live series with argument 0, unlike the -1 used by the other list calls, and caches
     * them under LIVE_TEST_SERIES_LIST.
     */
    public void fetchLiveTestSeries(final TestSeriesFragmentListener testSeriesFragmentListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // Unlike the other list fetches, a non-2xx reply or an empty body here also switches
            // the listener to the no-connection layout.
            api.getLiveTestSeries(0).enqueue(new Callback<TestSeriesResponseModel>() {
                @Override
                public void onResponse(Call<TestSeriesResponseModel> call, Response<TestSeriesResponseModel> response) {
                    Timber.e("fetchLiveTestSeries : " + response.code());
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Timber.e("fetchLiveTestSeries Number of Live Test Series :" + response.body().getData().size());
                            editor.putString("LIVE_TEST_SERIES_LIST", new Gson().toJson(response.body().getData()));
                            editor.commit();
                            if (testSeriesFragmentListener != null) {
                                Timber.e("fetchLiveTestSeries ");
                                testSeriesFragmentListener.setTestSeries(response.body().getData());
                            }
                        } else {
                            // A 2xx reply with no body is treated like a failed load.
                            if (testSeriesFragmentListener != null) {
                                testSeriesFragmentListener.setLayoutForNoConnection();
                            }
                        }
                    } else {
                        // A non-2xx reply also shows the no-connection layout, but without a
                        // toast.
                        if (testSeriesFragmentListener != null) {
                            testSeriesFragmentListener.setLayoutForNoConnection();
                        }
                    }
                }

                @Override
                public void onFailure(Call<TestSeriesResponseModel> call, Throwable t) {
                    Timber.e("fetchLiveTestSeries Failure : " + t.toString());
                    if (testSeriesFragmentListener != null) {
                        testSeriesFragmentListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(),
                            getApplication().getResources().getString(R.string.server_error),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            });
        } else {
            Timber.e("fetchMyTestSeries No Network");
            if (testSeriesFragmentListener != null) {
                testSeriesFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(),
                    getApplication().getResources().getString(R.string.no_connection),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

//Show/Hide test solutions

    public void setHideSolution(boolean hide) {
        // Stored under HIDE_TEST_SOLUTION and read by getHideSolution.
        editor.putBoolean("HIDE_TEST_SOLUTION", hide);
        editor.commit();
    }

    public boolean getHideSolution() {
        // Defaults to false, so solutions show until setHideSolution(true) is called.
        return sharedpreferences.getBoolean("HIDE_TEST_SOLUTION", false);
    }

    /**
     * Fetches quiz series and hands them straight to the listener without caching, so no getter
     * reads them back.
     */
    public void fetchQuizTestSeries(final TestSeriesFragmentListener testSeriesFragmentListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getNewQuiz(-1).enqueue(new Callback<QuizTestSeriesResponseModel>() {
                @Override
                public void onResponse(Call<QuizTestSeriesResponseModel> call, Response<QuizTestSeriesResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300 && response.body() != null) {
                        // On success the listener is called without a null check, although the
                        // failure and offline paths check it.
                        testSeriesFragmentListener.setQuizTestSeries(response.body().getData());
                    }
                }

                @Override
                public void onFailure(Call<QuizTestSeriesResponseModel> call, Throwable t) {
                    if (testSeriesFragmentListener != null) {
                        testSeriesFragmentListener.setLayoutForNoConnection();
                    }
                    Toast.makeText(getApplication(),
                            getApplication().getResources().getString(R.string.server_error),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            });
        } else {
            if (testSeriesFragmentListener != null) {
                testSeriesFragmentListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(),
                    getApplication().getResources().getString(R.string.no_connection),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Stored under SELECTED_QUIZ_TEST_SERIES, the key getSelectedQuizTestSeries reads.
     */
    public void setSelectedQuizTestSeries(QuizTestSeriesDataModel quizDataItem) {
        editor.putString("SELECTED_QUIZ_TEST_SERIES", new Gson().toJson(quizDataItem));
        editor.commit();
    }

    /**
     * Mirrors getSelectedTestSeries for quizzes. The listener always gets a model, and it is empty
     * when nothing was selected.
     */
    public void getSelectedQuizTestSeries(TestTitleFragmentListener testTitleFragmentListener) {
        QuizTestSeriesDataModel model;

        type = new TypeToken<QuizTestSeriesDataModel>() {
        }.getType();
        // The "" default parses to null in Gson, which leads to the empty-model fallback below.
        model = new Gson().fromJson(sharedpreferences.getString("SELECTED_QUIZ_TEST_SERIES", ""), type);
        if (model == null) {
            model = new QuizTestSeriesDataModel();
        }
        testTitleFragmentListener.setView(model);
    }


    /**
     * Asks the server whether the user may attempt this test again. Any 2xx reply with a body
     * counts as allowed, and anything else counts as refused. When offline, nothing happens.
     */
    public void getTestAttemptsCount(TestTitleFragmentListener testTitleFragmentListener, TestTitleModel testTitleModel, boolean show) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            // The title id must parse as an int. The user id is sent as a string.
            api.getTestAttemptsCount(Integer.parseInt(testTitleModel.getId()), loginManager.getUserId()).enqueue(new Callback<AttemptTestModel>() {
                @Override
                public void onResponse(Call<AttemptTestModel> call, Response<AttemptTestModel> response) {
                    Timber.e("OnResponse : " + response.code());
                    // The success callback gets the same show flag the caller passed in, so it can
                    // decide what to display.
                    if (response.isSuccessful() && response.body() != null) {
                        testTitleFragmentListener.testAttemptCountSuccess(testTitleModel, show);
                    } else {
                        // For example, a non-2xx reply with show=true only shows the limit toast,
                        // while show=false calls testAttemptCountFailure and shows no toast.
                        if (show) {
                            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.test_series_count_limit), Toast.LENGTH_SHORT).show();
                        } else {
                            testTitleFragmentListener.testAttemptCountFailure(testTitleModel);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AttemptTestModel> call, Throwable t) {
                    Timber.e("getTestAttemptsCount Failure : " + t.toString());
                    // A transport failure only shows a toast. Neither listener callback is called.
                    Toast.makeText(getApplication(),
                            getApplication().getResources().getString(R.string.server_error),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }
    }

    /**
     * Reads the full attempted-paper list that saveTestPaper stores. The result is a mutable
     * ArrayList and never null.
     */
    public ArrayList<TestPaperModel> getTestPaperList() {
        ArrayList<TestPaperModel> testPaperModels;

        type = new TypeToken<ArrayList<TestPaperModel>>() {
        }.getType();
        testPaperModels = new Gson().fromJson(sharedpreferences.getString("TEST_PAPER_LIST", null), type);
        if (testPaperModels == null) {
            testPaperModels = new ArrayList<>();
        }
        return testPaperModels;
    }

    /**
     * Prefers the cached shortened list. When the cache is missing, it builds the list from the
     * full one, which also stores the shortened list for next time.
     */
    public ArrayList<TestPaperModel> getShortenTestPaperList() {
        ArrayList<TestPaperModel> testPaperModels;

        type = new TypeToken<ArrayList<TestPaperModel>>() {
        }.getType();
        testPaperModels = new Gson().fromJson(sharedpreferences.getString("TEST_PAPER_LIST_SHORTENED", null), type);
        if (testPaperModels == null) {
            // getTestPaperList never returns null, so this branch always runs. It is called twice,
            // and the second parsed copy is the one shortened and returned.
            if (getTestPaperList() != null) {
                testPaperModels = shortenTestPaperList(getTestPaperList());
            }
            if (testPaperModels == null) {
                testPaperModels = new ArrayList<>();
            }
        }
        return testPaperModels;
    }

    /**
     * Checks every paper, without stopping at the first match. It is true when any stored paper id
     * equals the title's id.
     */
    public boolean isTestAttemptPresent(TestTitleModel testTitleModel) {
        boolean isPresent = false;
        for (TestPaperModel testPaperModel : getShortenTestPaperList()) {
            // equals is called on the title id, so that id must not be null. Ids are compared as
            // strings, so "7" and "07" do not match.
            if (testTitleModel.getId().equals(testPaperModel.getId())) {
                isPresent = true;
            }
        }
        return isPresent;
    }

    /**
     * Returns the first paper whose id matches the title id, or null when there is none. The same
     * non-null id rule as isTestAttemptPresent applies.
     */
    public TestPaperModel getTestAttemptPresent(TestTitleModel testTitleModel) {
        for (TestPaperModel testPaperModel : getShortenTestPaperList()) {
            if (testTitleModel.getId().equals(testPaperModel.getId())) {
                return testPaperModel;
            }
        }
        return null;
    }

    /**
     * Stored under TEST_SUBJECTIVE_MODEL, overwriting the previous selection.
     */
    public void setSelectedTestSubjective(TestSubjectiveModel data) {
        editor.putString("TEST_SUBJECTIVE_MODEL", new Gson().toJson(data));
        editor.commit();
    }

    /**
     * Makes no request. It reopens an already attempted test by setting mode 3 (Solutions) and
     * then selecting the title, the same order reattemptTest uses with mode 1.
     */
    public void getTestAttempt(TestTitleFragmentListener testTitleFragmentListener, TestTitleModel testTitleModel) {
        testTitleFragmentListener.setTestMode(3);
        testTitleFragmentListener.selectTestTitle(testTitleModel);
    }

    /**
     * Marks the paper completed, replaces any stored paper with the same id, and saves both the
     * full and the shortened lists. For example, with stored ids [5, 7], saving 7 gives [5,
     * 7(new)], and saving 9 gives [5, 7, 9].
     */
    public void saveTestPaper(TestPaperModel testPaper) {
        try{
            // The flag is set first, so both stored lists carry it.
            testPaper.setCompleted(true);
            ArrayList<TestPaperModel> paperModels = getTestPaperList();
            TestPaperModel paperToRemove = null;

            // Keeps the last matching entry, so with duplicate stored ids only one of them is
            // replaced.
            for(TestPaperModel i : paperModels){
                if(testPaper.getId().equals(i.getId())){
                    paperToRemove = i;
                }
            }

            // paperToRemove is an element of the list itself, so remove(Object) finds it. With no
            // match, the list is left as it was.
            if(paperToRemove != null){
                paperModels.remove(paperToRemove);
            }

            // The saved paper is appended, so an updated paper moves to the end of the list.
            paperModels.add(testPaper);

            editor.putString("TEST_PAPER_LIST", new Gson().toJson(paperModels));
            editor.commit();

            // The returned list is discarded; this call runs for its side effect of storing a copy
            // under "TEST_PAPER_LIST_SHORTENED". It also empties the section list on each paper in
            // paperModels itself, so the full list is saved above before that happens.
            shortenTestPaperList(paperModels);

        }catch (Exception e){
            // Any exception, such as a null id reaching equals, is printed and swallowed. The
            // caller is not told, and the lists may be left as they were.
            e.printStackTrace();
        }
    }

    /**
     * Clears the sections of every paper in place, saves the result under
     * TEST_PAPER_LIST_SHORTENED, and returns it.
     */
    public ArrayList<TestPaperModel> shortenTestPaperList(ArrayList<TestPaperModel> testPaperModelArrayList) {
        ArrayList<TestPaperModel> shortenedList = new ArrayList<>();

        for (TestPaperModel i : testPaperModelArrayList) {
            // Changes the caller's objects directly. The returned list holds the same instances,
            // not copies, so the input list's papers lose their sections too.
            i.setTestSectionModelArrayList(new ArrayList<>());
            shortenedList.add(i);
        }
        // Written on every call, so this method also refreshes the shortened cache.
        editor.putString("TEST_PAPER_LIST_SHORTENED", new Gson().toJson(shortenedList));
        editor.commit();
        return shortenedList;
    }

    /**
     * Reads titles from the TEST_TITLE_RESPONSE cache written by fetchTestTitle and
     * fetchTestTitleByTestSeriesId. The result is never null, even when nothing is stored.
     */
    public List<TestTitleModel> getTestTitles() {
        TestTitleResponseModel model;
        type = new TypeToken<TestTitleResponseModel>() {
        }.getType();
        // The "" default parses to null, which sends control to the final empty-list return.
        model = new Gson().fromJson(sharedpreferences.getString("TEST_TITLE_RESPONSE", ""), type);
        if (model != null) {
            if (AppUtil.isNullOrEmpty(model.getTestTitleModelList())) {
                return new ArrayList<>();
            } else {
                return model.getTestTitleModelList();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Same parse of TEST_TITLE_RESPONSE, returning its PDF list or an empty list. Each of these
     * three getters re-parses the whole cached response.
     */
    public List<TestPdfModel> getTestPDF() {
        TestTitleResponseModel model;
        type = new TypeToken<TestTitleResponseModel>() {
        }.getType();
        model = new Gson().fromJson(sharedpreferences.getString("TEST_TITLE_RESPONSE", ""), type);
        if (model != null) {
            if (AppUtil.isNullOrEmpty(model.getTestPdfModelList())) {
                return new ArrayList<>();
            } else {
                return model.getTestPdfModelList();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Same as getTestPDF for the subjective list. The result is never null.
     */
    public List<TestSubjectiveModel> getTestSubjective() {
        TestTitleResponseModel model;
        type = new TypeToken<TestTitleResponseModel>() {
        }.getType();
        model = new Gson().fromJson(sharedpreferences.getString("TEST_TITLE_RESPONSE", ""), type);
        if (model != null) {
            if (AppUtil.isNullOrEmpty(model.getTestSubjectiveList())) {
                return new ArrayList<>();
            } else {
                return model.getTestSubjectiveList();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Sends the offline test form as string key-value pairs and reports success or an error code
     * to the listener.
     */
    public void postOfflineTestData(OfflineTestFormModel model, OfflineTestFormListener listener) {
        if (isOnline()) {
            Map<String, String> parameters = new ArrayMap<>();

            // Each form field is sent under the key the server expects. For example, getCareOf
            // goes out as "father_name" and getDistrict as "city".
            parameters.put("test_series_id", model.getTestSeriesID());
            parameters.put("name", model.getFullName());
            parameters.put("phone", model.getMobile());
            parameters.put("email", model.getEmail());
            parameters.put("father_name", model.getCareOf());
            parameters.put("dob", model.getDob());
            parameters.put("exam", model.getSelectedExam());
            parameters.put("language_1", model.getLanguage1());
            parameters.put("language_2", model.getLanguage2());
            parameters.put("exam_center_city", model.getExamCenterCity());
            parameters.put("city", model.getDistrict());
            parameters.put("address", model.getAddress());
            parameters.put("tahsil", model.getTehsil());
            // "yes" in any case becomes "1", and every other value becomes "0". getEnrolled must
            // not return null, or equalsIgnoreCase throws before the request is sent.
            parameters.put("enrolled_in_course", ((model.getEnrolled().equalsIgnoreCase("yes")) ? "1" : "0"));
            parameters.put("reason", model.getSelectedOption());

            getApi().sendOfflineTestForm(parameters).enqueue(new Callback<GenericModel>() {
                @Override
                public void onResponse(Call<GenericModel> call, Response<GenericModel> response) {
                    // Only status 200 counts as success. Even another 2xx code such as 201 goes to
                    // handleError with 500.
                    if (response.isSuccessful() && response.code() == 200) {
                        listener.postedSuccessfully();
                    } else {
                        handleError(listener, 500);
                    }
                }

                @Override
                public void onFailure(Call<GenericModel> call, Throwable t) {
                    handleError(listener, 500);
                }
            });
        } else {
            // When offline, 1001 is passed instead of the 500 used for server and transport
            // failures, so the listener can tell the two apart.
            handleError(listener, 1001);
        }
    }
}
