/*
 * Backs the course screens with Retrofit requests whose results are cached as Gson JSON strings in
 * the app's SharedPreferences and, for some lists, published through MutableLiveData. The fetch
 * methods check connectivity, enqueue a call, write the response under a fixed key through one
 * shared Editor, and then notify a listener interface passed in by the caller. The matching
 * getters later deserialize those keys, mostly falling back to empty lists or blank models.
 * Selected courses, offline courses and instructors are handed between screens the same way: a
 * setter writes a key and a detail screen's getter reads it back. Purchases run in two steps: a
 * purchase post, then, depending on payment mode, an order request that stores its order id before
 * the listener starts payment, with any saved discount applied to prices and coupon codes.
 * Sub-category responses are cached in maps keyed by category, so a repeat lookup republishes the
 * stored response instead of calling the server.
 */
package com.tornevo.core.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tornevo.core.R;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.SliderCourseActivity;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.fragment.CourseFragment;
import com.tornevo.core.fragment.MyCourseFragment;
import com.tornevo.core.listener.CategorizedCourseListener;
import com.tornevo.core.listener.CommonListener;
import com.tornevo.core.listener.CourseDetailListener;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.listener.CourseListener;
import com.tornevo.core.listener.EmiListener;
import com.tornevo.core.listener.GoogleDriveCourseDetailListener;
import com.tornevo.core.listener.GoogleDriveCourseListListener;
import com.tornevo.core.listener.GoogleDriveCourseListener;
import com.tornevo.core.listener.HomeListener;
import com.tornevo.core.listener.InstructorDetailListener;
import com.tornevo.core.listener.TeacherCourseDetailListener;
import com.tornevo.core.listener.TeacherCourseListListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.model.CourseCategoriesModel;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.CourseResponseModel;
import com.tornevo.core.model.CourseSubCategoryResponse;
import com.tornevo.core.model.DemoRequestResponseDataModel;
import com.tornevo.core.model.DemoRequestResponseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.GoogleDriveCourseListResponse;
import com.tornevo.core.model.GoogleDriveCourseModel;
import com.tornevo.core.model.InstructorDataItem;
import com.tornevo.core.model.OfflineCenterCourseModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.RazorPayOrderModel;
import com.tornevo.core.model.StatusResponseModel;
import com.tornevo.core.model.StoreOrderModel;
import com.tornevo.core.model.SubmitOrderResponse;
import com.tornevo.core.model.TeacherPaidCourseModel;
import com.tornevo.core.model.TeacherPaidCourseResponseModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Toasts and string lookups use the Application held by AndroidViewModel. Activities appear only
 * as method parameters, such as the one used to swap in MyCourseFragment after a demo is verified
 * or the one forwarded to startPayment.
 */
public class CourseViewModel extends AndroidViewModel {

    private static final String TAG = "CourseViewModel";
    /**
     * Holds the last full course response. fetchAllCourses writes it with postValue, so observers
     * get it on the main thread, and getSubCategorizedList reads it directly to filter by exam
     * category. A null value makes getAllCourses trigger a fetch.
     */
    public MutableLiveData<CourseResponseModel> allCourses = new MutableLiveData<>();
    /**
     * GD counterpart of allCourses. fetchAllGDCourses posts to it and getGDSubCategorizedList
     * filters it; getAllGDCourses fetches while it is still null.
     */
    public MutableLiveData<GoogleDriveCourseListResponse> allGDCourses = new MutableLiveData<>();
    public MutableLiveData<CourseResponseModel> myCourses = new MutableLiveData<>();
    /**
     * fetchAllCoursesByTeacherId posts the whole teacher response here. The list inside is also
     * cached under TEACHER_ALL_COURSE_LIST for getAllTeacherPaidCourse.
     */
    public MutableLiveData<TeacherPaidCourseResponseModel> allTeacherCourses = new MutableLiveData<>();
    /**
     * fetchAllGDCoursesbyTeacherId posts here only after a non-null body. The same list is cached
     * under TEACHER_GOOGLE_DRIVE_COURSE_LIST for getAllTeacherGDCourse.
     */
    public MutableLiveData<GoogleDriveCourseListResponse> allTeacherGDCourses = new MutableLiveData<>();

    /**
     * Scratch holder for a Gson TypeToken type. Every cache reader overwrites it just before its
     * own fromJson call, so its value matters only inside that one method.
     */
    Type type;
    /**
     * Stream returned by getCategory. getCategory posts null here before posting either a fresh
     * server response or a cached one for the requested category.
     */
    public MutableLiveData<CourseSubCategoryResponse> subTypes = new MutableLiveData<>();
    /**
     * Result stream of getSubCategorizedList. Each filtering run first sets it to null and then
     * posts the filtered list.
     */
    public MutableLiveData<List<CourseModel>> categorizedList = new MutableLiveData<>();
    /**
     * Per-category cache of sub-category responses, filled by getSubCategory. getCategory checks
     * containsKey here to choose between a network call and republishing the stored response.
     * Entries are only ever put, never removed, so a stored response lasts as long as this
     * ViewModel.
     */
    private final HashMap<String, CourseSubCategoryResponse> subCatResponseList = new HashMap<>();
    /**
     * Filtered course lists keyed by exam category. Each getSubCategorizedList run for a category
     * replaces the earlier list for that category.
     */
    public HashMap<String, List<CourseModel>> subCategorizedList = new HashMap<>();
    /**
     * GD counterpart of subTypes, driven by getGDCategory.
     */
    public MutableLiveData<CourseSubCategoryResponse> gdSubTypes = new MutableLiveData<>();
    /**
     * GD counterpart of categorizedList, filled by getGDSubCategorizedList.
     */
    public MutableLiveData<List<GoogleDriveCourseModel>> gdCategorizedList = new MutableLiveData<>();
    /**
     * Per-category cache of GD sub-category responses. getGDSubCategory fills it and getGDCategory
     * consults it.
     */
    private final HashMap<String, CourseSubCategoryResponse> gdSubCatResponseList = new HashMap<>();
    /**
     * GD filtered lists keyed by exam category, replaced on each getGDSubCategorizedList run for
     * that category.
     */
    public HashMap<String, List<GoogleDriveCourseModel>> gdSubCategorizedList = new HashMap<>();


    /**
     * Supplies the user id for every user-scoped request. The payment calls parse it with
     * Integer.parseInt, so a non-numeric id throws NumberFormatException there.
     */
    private LoginManager loginManager;

    /**
     * Retrofit service taken from the RetrofitClient singleton. Every call here uses enqueue, so
     * callbacks arrive asynchronously, after the calling method has already returned.
     */
    private final Api api;
    /**
     * App-wide preferences that hold every cached list and selection as a JSON string. The getters
     * in this class read the same keys that the fetches and setters write.
     */
    private final SharedPreferences sharedpreferences;
    /**
     * Separate preferences file, read here only for the isdeeplink flag. That flag decides whether
     * fetchCourseById jumps straight to course detail.
     */
    private final SharedPreferences deepLinkSharePrefs;
    /**
     * One Editor shared by all writers. Puts accumulate until a commit or apply, so a put that is
     * not committed right away, such as the order id reset in createRazorPayApi, is persisted by
     * the next commit from any method.
     */
    private final SharedPreferences.Editor editor;

    /**
     * Creates every collaborator once per ViewModel. The methods below use api, sharedpreferences,
     * editor and loginManager without null checks, which holds from construction on.
     */
    public CourseViewModel(@NonNull Application application) {
        super(application);
        api = RetrofitClient.getInstance().getApi();
        sharedpreferences = AppUtil.getAppPreferences(getApplication());
        deepLinkSharePrefs = application.getSharedPreferences("IS_DEEP_LINK", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        loginManager=new LoginManager(getApplication());

    }

    /**
     * Parses CURRENT_COURSE_BY_ID as a single CourseModel. If Gson returns null, a new blank
     * CourseModel is returned instead, so callers can call getters on the result without a null
     * check.
     */
    public CourseModel getCourseById() {
        type = new TypeToken<CourseModel>(){}.getType();
        CourseModel model = new Gson().fromJson(sharedpreferences.getString("CURRENT_COURSE_BY_ID", ""), type);
        if(model == null )
            model = new CourseModel();
        return model;
    }

    /**
     * Caches the user's demo courses under DEMO_COURSES for getDemoCourseList. A failed request is
     * ignored without any message; only a missing network shows a toast.
     */
    public void fetchDemoCourses(){
        if(AppUtil.isNetworkAvailable(getApplication())){
            api.fetchDemoCourses(loginManager.getUserId()).enqueue(new Callback<DemoRequestResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<DemoRequestResponseModel> call, @NonNull Response<DemoRequestResponseModel> response) {
                    if(response.isSuccessful() && response.body() != null){
                        Timber.e("fetchDemoCourses: %s", response.body().getData().toString());

                        // Stored as JSON and parsed back by getDemoCourseList as a list of
                        // DemoRequestResponseDataModel. commit writes synchronously, so the value
                        // is saved by the time this callback returns.
                        editor.putString("DEMO_COURSES", new Gson().toJson(response.body().getData()));
                        editor.commit();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DemoRequestResponseModel> call, @NonNull Throwable t) {

                }
            });
        }
        else
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_internet_), Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches one course by id and caches the response list under CURRENT_COURSE_BY_ID. When the
     * app was opened from a deep link, it also selects the first returned course and asks the
     * activity to show its detail screen. The listener may be null; the activity is used only on
     * the deep-link path.
     */
    public void fetchCourseById(CourseListListener courseListListener, String courseId, CourseActivity courseActivity) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getCourseById(courseId).enqueue(new Callback<CourseResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<CourseResponseModel> call, @NonNull Response<CourseResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        // The size and isPaid logs run only when the body holds at least one
                        // course, because get(0) on an empty list would throw.
                        if (response.body() != null && !response.body().getData().isEmpty()){
                            Timber.e("Number of Course :" + response.body().getData().size());
                            Timber.e("IsPaid:" + response.body().getData().get(0).getIsPaid());
                        }
                        // Written with apply, so the disk write happens in the background. The
                        // in-memory value is visible at once to readers of this preferences
                        // instance.
                        editor.putString("CURRENT_COURSE_BY_ID", new Gson().toJson(response.body().getData())).apply();

                        // The flag is compared with the string true. Any other stored value, or no
                        // value at all (which defaults to false), skips navigation.
                        if (deepLinkSharePrefs.getString("isdeeplink", "false").equals("true")) {
                            if (!response.body().getData().isEmpty()) {
                                // Order matters here. setSelectedCourse commits SELECTED_COURSE
                                // before moveToCourseDetailFragment runs, so the detail screen's
                                // getSelectedCourse reads this course. An empty list skips both
                                // steps.
                                setSelectedCourse(response.body().getData().get(0));
                                courseActivity.moveToCourseDetailFragment();
                            }
                        }
                    }

                }

                // A transport failure is handled like the offline case, with
                // setLayoutForNoConnection, but shows the server_error toast instead of
                // no_connection.
                @Override
                public void onFailure(@NonNull Call<CourseResponseModel> call, @NonNull Throwable t) {
                    Timber.e("fetchCourseById Failure : " + t.toString());
                    if (courseListListener != null)
                        courseListListener.setLayoutForNoConnection();
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchCourseById No Network");
            if (courseListListener != null)
                courseListListener.setLayoutForNoConnection();
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as the CourseActivity overload. The only difference is the activity type that
     * receives moveToCourseDetailFragment.
     */
    public void fetchCourseById(CourseListListener courseListListener, String courseId, ExampurStyleCourseActivity courseActivity) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getCourseById(courseId).enqueue(new Callback<CourseResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<CourseResponseModel> call, @NonNull Response<CourseResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null && !response.body().getData().isEmpty()){
                        Timber.e("Number of Course :" + response.body().getData().size());
                        Timber.e("IsPaid:" + response.body().getData().get(0).getIsPaid());
                        }
                        editor.putString("CURRENT_COURSE_BY_ID", new Gson().toJson(response.body().getData())).apply();

                        if (deepLinkSharePrefs.getString("isdeeplink", "false").equals("true")) {
                            if (!response.body().getData().isEmpty()) {
                                setSelectedCourse(response.body().getData().get(0));
                                courseActivity.moveToCourseDetailFragment();
                            }
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<CourseResponseModel> call, @NonNull Throwable t) {
                    Timber.e("fetchCourseById Failure : " + t.toString());
                    if (courseListListener != null)
                        courseListListener.setLayoutForNoConnection();
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchCourseById No Network");
            if (courseListListener != null)
                courseListListener.setLayoutForNoConnection();
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the full catalogue and caches it under ALL_COURSE_LIST for getAllCourse and
     * getCategoryCourses. It then hands the list to the listener if one is given and publishes the
     * response through allCourses. getAllCourses calls this with a null listener, which is why
     * every listener use is null-checked.
     */
    public void fetchAllCourses(CourseListListener courseListListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getAllCourses().enqueue(new Callback<CourseResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<CourseResponseModel> call, @NonNull Response<CourseResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Timber.e("Number of Course :" + response.body().getData().size());
                        // commit blocks until the write is done. Because getCategoryCourses reads
                        // this key, a caller that filters after this callback sees the new list.
                        editor.putString("ALL_COURSE_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                        if (courseListListener != null)
                            courseListListener.setCourses(response.body().getData());
                        // postValue may be called from any thread; observers receive the response
                        // on the main thread.
                        allCourses.postValue(response.body());
                    }

                }

                @Override
                public void onFailure(@NonNull Call<CourseResponseModel> call, @NonNull Throwable t) {
                    Timber.e("fetchAllCourses Failure : " + t.toString());
                    // hideDialog is called only on the failure and offline paths of this method.
                    // On success only setCourses is called.
                    if (courseListListener != null) {
                        courseListListener.setLayoutForNoConnection();
                        courseListListener.hideDialog();
                    }
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchAllCourses No Network");
            if (courseListListener != null) {
                courseListListener.hideDialog();
                courseListListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the user's enrolled courses and caches them under MY_COURSE_LIST, which getMyCourse
     * and isMyCoursePresent read. It passes them to the listener and subscribes to one Firebase
     * Messaging topic per course.
     */
    public void fetchMyCourses(CourseListListener courseListListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getMyCourses(loginManager.getUserId()).enqueue(new Callback<CourseResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<CourseResponseModel> call, @NonNull Response<CourseResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Timber.e("Number of My Course :" + response.body().getData().size());
                        editor.putString("MY_COURSE_LIST", new Gson().toJson(response.body().getData()));

                        editor.commit();
                        if (courseListListener != null)
                            courseListListener.setCourses(response.body().getData());
                        // The null checks guard the subscription loop, so a missing body or data
                        // list skips the loop instead of throwing.
                        if(response.body()!=null){
                            if(response.body().getData()!=null){
                                for (CourseModel courseModel : response.body().getData()) {


                                    // Each topic name is the fixed prefix followed by the course
                                    // slug, so a course with slug algebra gets its own topic. The
                                    // subscription is requested again on every fetch, for every
                                    // returned course.
                                    FirebaseMessaging.getInstance().subscribeToTopic("com.tornevo.aashapp-" + courseModel.getCourseSlug());
                                    Timber.e("com.tornevo.aashapp-" + courseModel.getCourseSlug());
                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<CourseResponseModel> call, @NonNull Throwable t) {
                    Timber.e("fetchMyCourses Failure : " + t.toString());
                    if (courseListListener != null)
                        courseListListener.setLayoutForNoConnection();
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchMyCourses No Network");
            if (courseListListener != null)
                courseListListener.setLayoutForNoConnection();
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Class-filtered form of fetchAllCourses. The int goes as-is to getAllCoursesByClass, and the
     * result goes only to the listener, with nothing cached or posted.
     */
    public void fetchAllCoursesByClass(int cla,CourseListListener courseListListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getAllCoursesByClass(cla).enqueue(new Callback<CourseResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<CourseResponseModel> call, @NonNull Response<CourseResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Timber.e("Number of Course :" + response.body().getData().size());
                        if (courseListListener != null)
                            courseListListener.setCourses(response.body().getData());
                    }

                }

                @Override
                public void onFailure(@NonNull Call<CourseResponseModel> call, @NonNull Throwable t) {
                    Timber.e("fetchAllCourses Failure : " + t.toString());
                    if (courseListListener != null) {
                        courseListListener.setLayoutForNoConnection();
                        courseListListener.hideDialog();
                    }
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchAllCourses No Network");
            if (courseListListener != null) {
                courseListListener.hideDialog();
                courseListListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Class-filtered form of fetchMyCourses. It subscribes to the per-course topics in the same
     * way but does not cache the list under MY_COURSE_LIST.
     */
    public void fetchMyCoursesByClass(int cla,CourseListListener courseListListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getMyCoursesByClass(loginManager.getUserId(),cla).enqueue(new Callback<CourseResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<CourseResponseModel> call, @NonNull Response<CourseResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Timber.e("Number of My Course :" + response.body().getData().size());
                        if (courseListListener != null)
                            courseListListener.setCourses(response.body().getData());
                        if(response.body()!=null){
                            if(response.body().getData()!=null){
                                for (CourseModel courseModel : response.body().getData()) {


                                    FirebaseMessaging.getInstance().subscribeToTopic("com.tornevo.aashapp-" + courseModel.getCourseSlug());
                                    Timber.e("com.tornevo.aashapp-" + courseModel.getCourseSlug());
                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<CourseResponseModel> call, @NonNull Throwable t) {
                    Timber.e("fetchMyCourses Failure : " + t.toString());
                    if (courseListListener != null)
                        courseListListener.setLayoutForNoConnection();
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchMyCourses No Network");
            if (courseListListener != null)
                courseListListener.setLayoutForNoConnection();
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads all GD courses and caches them under GOOGLE_DRIVE_COURSE_LIST, which getAllGDCourse
     * and getCategoryGoogleDriveCourses read. It then notifies the listener and posts to
     * allGDCourses; getAllGDCourses passes a null listener.
     */
    public void fetchAllGDCourses(GoogleDriveCourseListListener courseListListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getGoogleDriveCourses().enqueue(new Callback<GoogleDriveCourseListResponse>() {
                @Override
                public void onResponse(@NotNull Call<GoogleDriveCourseListResponse> call, @NotNull Response<GoogleDriveCourseListResponse> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Timber.e("Number of Course :" + response.body().getData().size());
                        editor.putString("GOOGLE_DRIVE_COURSE_LIST", new Gson().toJson(response.body().getData()));

                        editor.commit();
                        if (courseListListener != null)
                            courseListListener.setGoogleDriveCourses(response.body().getData());
                        allGDCourses.postValue(response.body());
                    }

                }

                @Override
                public void onFailure(@NotNull Call<GoogleDriveCourseListResponse> call, @NotNull Throwable t) {
                    Timber.e("fetchAllCourses Failure : " + t.toString());
                    if (courseListListener != null)
                        courseListListener.setLayoutForNoConnection();

                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchGDCourses No Network");
            if (courseListListener != null) {
                courseListListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads a teacher's paid courses by id. The list is cached under TEACHER_ALL_COURSE_LIST for
     * getAllTeacherPaidCourse, and the response is posted to allTeacherCourses.
     */
    public void fetchAllCoursesByTeacherId(TeacherCourseListListener courseListListener, String tecaherId) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getCourseByTeacherId(tecaherId).enqueue(new Callback<TeacherPaidCourseResponseModel>() {
                @Override
                public void onResponse(@NotNull Call<TeacherPaidCourseResponseModel> call, @NonNull Response<TeacherPaidCourseResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Timber.e("Number of Teacher Course :" + response.body().getData().size());
                        editor.putString("TEACHER_ALL_COURSE_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                        if (courseListListener != null)
                            courseListListener.setPaidCourses(response.body().getData());
                        allTeacherCourses.postValue(response.body());
                    }

                }

                @Override
                public void onFailure(@NotNull Call<TeacherPaidCourseResponseModel> call, @NonNull Throwable t) {
                    Timber.e("fetchAllTeacherCourses Failure : " + t.toString());
                    if (courseListListener != null)
                        courseListListener.setLayoutForNoConnection();
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchAllTeacherCourses No Network");
            if (courseListListener != null) {
                courseListListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads a teacher's GD courses. It calls stopRefreshing on a null body, on a non-2xx code and
     * on a transport failure. The offline branch only sets the no-connection layout.
     */
    public void fetchAllGDCoursesbyTeacherId(GoogleDriveCourseListListener courseListListener, String teacherId) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getGoogleDriveCoursesByTeacherId(teacherId).enqueue(new Callback<GoogleDriveCourseListResponse>() {
                @Override
                public void onResponse(@NotNull Call<GoogleDriveCourseListResponse> call, @NotNull Response<GoogleDriveCourseListResponse> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Timber.e("Number of Course :" + response.body().getData().size());
                        else {
                            // With no body there is nothing to cache, so the method returns after
                            // stopRefreshing and skips the write and the post.
                            if (courseListListener != null)
                                courseListListener.stopRefreshing();
                            return;
                        }
                        editor.putString("TEACHER_GOOGLE_DRIVE_COURSE_LIST", new Gson().toJson(response.body().getData()));

                        editor.commit();
                        if (courseListListener != null)
                            courseListListener.setGoogleDriveCourses(response.body().getData());
                        allTeacherGDCourses.postValue(response.body());
                    } else {
                        // Error status codes get no toast here; stopRefreshing is the only visible
                        // effect.
                        if (courseListListener != null)
                            courseListListener.stopRefreshing();
                    }

                }

                @Override
                public void onFailure(@NotNull Call<GoogleDriveCourseListResponse> call, @NotNull Throwable t) {
                    Timber.e("fetchAllCourses Failure : " + t.toString());
                    if (courseListListener != null) {
                        courseListListener.setLayoutForNoConnection();
                        courseListListener.stopRefreshing();
                    }
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchGDCourses No Network");
            if (courseListListener != null) {
                courseListListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches courses for a query parameter and caches them under ALL_COURSE_LIST, the same key
     * fetchAllCourses and refreshCategory write. getAllCourse and getCategoryCourses therefore
     * return whichever of these responses was stored last.
     */
    public void fetchAllCoursesByParam(TeacherCourseListListener courseListListener, String param) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getAllParamCourses(param).enqueue(new Callback<TeacherPaidCourseResponseModel>() {
                @Override
                public void onResponse(@NotNull Call<TeacherPaidCourseResponseModel> call, @NonNull Response<TeacherPaidCourseResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Timber.e("Number of Course :" + response.body().getData().size());
                        editor.putString("ALL_COURSE_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                        if (courseListListener != null)
                            courseListListener.setPaidCourses(response.body().getData());
                    }

                }

                @Override
                public void onFailure(@NotNull Call<TeacherPaidCourseResponseModel> call, @NonNull Throwable t) {
                    Timber.e("fetchAllCourses Failure : " + t.toString());
                    if (courseListListener != null)
                        courseListListener.setLayoutForNoConnection();
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchAllCourses No Network");
            if (courseListListener != null) {
                courseListListener.setLayoutForNoConnection();
            }
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches GD sub-categories for one category, stores the body in gdSubCatResponseList under
     * that category and posts it to gdSubTypes. A null body or an error code leaves both
     * untouched, so getGDCategory goes back to the network for that category next time.
     */
    public void getGDSubCategory(final String category) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getGDSubCategories(category).enqueue(new Callback<CourseSubCategoryResponse>() {
                @Override
                public void onResponse(@NotNull Call<CourseSubCategoryResponse> call, @NonNull Response<CourseSubCategoryResponse> response) {
                    if (response.isSuccessful() && response.code() < 300 && response.body()!=null) {
                        gdSubCatResponseList.put(category, response.body());
                        gdSubTypes.postValue(response.body());
                    }
                }

                @Override
                public void onFailure(@NotNull Call<CourseSubCategoryResponse> call, @NonNull Throwable t) {
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches course categories and caches them under ALL_CATEGORIES_LIST for
     * getCourseCategoriesFromCache. No listener is notified, so callers read the cache later.
     */
    public void fetchCategories() {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getCourseCategories().enqueue(new Callback<CourseCategoriesModel>() {
                @Override
                public void onResponse(@NonNull Call<CourseCategoriesModel> call, @NonNull Response<CourseCategoriesModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Timber.e("Number of fetchCategories :" + response.body().getData().size());
                        }
                        editor.putString("ALL_CATEGORIES_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<CourseCategoriesModel> call, @NonNull Throwable t) {
                    Timber.e("fetchAllCourses Failure : " + t.toString());
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchCategories No Network");
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns the cached categories. isNullOrEmpty replaces both a null parse and an empty list
     * with a fresh ArrayList.
     */
    public List<CourseCategoryItem> getCourseCategoriesFromCache() {
        type = new TypeToken<List<CourseCategoryItem>>() {
        }.getType();
        List<CourseCategoryItem> responses = new Gson().fromJson(sharedpreferences.getString("ALL_CATEGORIES_LIST", ""), type);
        if (AppUtil.isNullOrEmpty(responses))
            responses = new ArrayList<>();
        return responses;
    }
    /**
     * Same as fetchCategories but calls getCourseCategoriesByID. It writes the same
     * ALL_CATEGORIES_LIST key, so whichever of these category fetches finishes last decides what
     * the cache holds.
     */
    public void fetchCourseCategoriesById() {
        Timber.e("fetchCourseCategoriesById");
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getCourseCategoriesByID().enqueue(new Callback<CourseCategoriesModel>() {
                @Override
                public void onResponse(@NonNull Call<CourseCategoriesModel> call, @NonNull Response<CourseCategoriesModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Timber.e("Number of Course :" + response.body().getData().size());
                        editor.putString("ALL_CATEGORIES_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<CourseCategoriesModel> call, @NonNull Throwable t) {
                    Timber.e("fetchAllCourses Failure : " + t.toString());
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchCourseCategoriesById No Network");
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * HomeListener form. It caches categories under ALL_CATEGORIES_LIST and then passes them to
     * setCategories. hideDialog is called only on failure and when offline.
     */
    public void fetchCategories(HomeListener homeListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getCourseCategories().enqueue(new Callback<CourseCategoriesModel>() {
                @Override
                public void onResponse(@NonNull Call<CourseCategoriesModel> call, @NonNull Response<CourseCategoriesModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Log.e(TAG, "Number of Course :" + response.body().getData().size());
                            Timber.e(response.body().toString());
                        }
                        editor.putString("ALL_CATEGORIES_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                        if(homeListener!=null)
                            homeListener.setCategories(response.body().getData());
                    }

                }

                @Override
                public void onFailure(@NonNull Call<CourseCategoriesModel> call, @NonNull Throwable t) {
                    Timber.e("fetchAllCourses Failure : " + t.toString());
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                if (homeListener!=null)
                    homeListener.hideDialog();
                }
            });
        } else {
            Timber.e("fetchCategories No Network");
            if (homeListener!=null)
                homeListener.hideDialog();
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls getCourseMultipleCategories but still writes ALL_CATEGORIES_LIST, replacing whatever
     * list the other category fetches stored. Otherwise it behaves like fetchCategories with a
     * HomeListener.
     */
    public void fetchMultipleCategories(HomeListener homeListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getCourseMultipleCategories().enqueue(new Callback<CourseCategoriesModel>() {
                @Override
                public void onResponse(@NonNull Call<CourseCategoriesModel> call, @NonNull Response<CourseCategoriesModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null) {
                            Timber.e("Number of Course :" + response.body().getData().size());
                            Timber.e(response.body().toString());
                        }
                        editor.putString("ALL_CATEGORIES_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                        if(homeListener!=null)
                            homeListener.setCategories(response.body().getData());
                    }

                }

                @Override
                public void onFailure(@NonNull Call<CourseCategoriesModel> call, @NonNull Throwable t) {
                    Timber.e("fetchMultipleCategories Failure : " + t.toString());
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    if (homeListener!=null)
                        homeListener.hideDialog();
                }
            });
        } else {
            Timber.e("fetchMultipleCategories No Network");
            if (homeListener!=null)
                homeListener.hideDialog();
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls the same getCourseCategories endpoint as fetchCategories but stores the result under
     * GOOGLE_DRIVE_CATEGORIES_LIST, leaving ALL_CATEGORIES_LIST unchanged.
     */
    public void fetchGoogleDriveCategories() {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getCourseCategories().enqueue(new Callback<CourseCategoriesModel>() {
                @Override
                public void onResponse(@NonNull Call<CourseCategoriesModel> call, @NonNull Response<CourseCategoriesModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Timber.e("Number of Course :" + response.body().getData().size());
                        editor.putString("GOOGLE_DRIVE_CATEGORIES_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<CourseCategoriesModel> call, @NonNull Throwable t) {
                    Timber.e("fetchGDCourses Failure : " + t.toString());
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchCategories No Network");
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns allCourses at once. It starts fetchAllCourses when a refresh is requested or no
     * response has arrived yet. The LiveData is filled later by postValue, so callers observe it
     * rather than reading getValue straight away.
     */
    public LiveData<CourseResponseModel> getAllCourses(boolean isRefreshRequired) {
        if (isRefreshRequired) {
            fetchAllCourses(null);
        }
        if (allCourses.getValue() == null) {
            fetchAllCourses(null);
        }
        return allCourses;
    }

    /**
     * GD equivalent of getAllCourses, backed by allGDCourses and fetchAllGDCourses.
     */
    public LiveData<GoogleDriveCourseListResponse> getAllGDCourses(boolean isRefreshRequired) {
        if (isRefreshRequired) {
            fetchAllGDCourses(null);
        }
        if (allGDCourses.getValue() == null) {
            fetchAllGDCourses(null);
        }
        return allGDCourses;
    }

    /**
     * Reads GOOGLE_DRIVE_COURSE_LIST as cached by fetchAllGDCourses, returning an empty list when
     * Gson yields null.
     */
    public List<GoogleDriveCourseModel> getAllGDCourse() {
        type = new TypeToken<List<GoogleDriveCourseModel>>(){}.getType();
        List<GoogleDriveCourseModel> courses = new Gson().fromJson(sharedpreferences.getString("GOOGLE_DRIVE_COURSE_LIST", ""), type);
        if (courses == null)
            courses = new ArrayList<>();
        return courses;
    }

    /**
     * Reads ALL_COURSE_LIST, which fetchAllCourses, fetchAllCoursesByParam and refreshCategory
     * write. An empty list replaces a null parse.
     */
    public List<CourseModel> getAllCourse() {
        type = new TypeToken<List<CourseModel>>(){}.getType();
        List<CourseModel> courses = new Gson().fromJson(sharedpreferences.getString("ALL_COURSE_LIST", ""), type);
        if (courses == null)
            courses = new ArrayList<>();
        return courses;
    }

    /**
     * Reads MY_COURSE_LIST as cached by fetchMyCourses, returning an empty list when the parse
     * yields null.
     */
    public List<CourseModel> getMyCourse() {
        type = new TypeToken<List<CourseModel>>(){}.getType();
        List<CourseModel> courses = new Gson().fromJson(sharedpreferences.getString("MY_COURSE_LIST", ""), type);
        if (courses == null)
            courses = new ArrayList<>();
        return courses;
    }

    /**
     * Returns the course last stored by setSelectedCourse, or a blank CourseModel when Gson
     * returns null. getSelectedCourseModel reads the same key but returns null in that case.
     */
    public CourseModel getSelectedCourse() {
        type = new TypeToken<CourseModel>(){}.getType();
        CourseModel courseModel = new Gson().fromJson(sharedpreferences.getString("SELECTED_COURSE", ""), type);
        if (courseModel == null)
            courseModel = new CourseModel();
        return courseModel;
    }

    /**
     * Reads SELECTED_BOOK_USER_MODEL and substitutes a new StoreOrderModel whenever Gson returns
     * null, so callers never get null from this method.
     */
    public StoreOrderModel getSelectedBookUserModel() {
        type = new TypeToken<StoreOrderModel>(){}.getType();
        StoreOrderModel storeOrderModel = new Gson().fromJson(sharedpreferences.getString("SELECTED_BOOK_USER_MODEL", ""), type);
        if (storeOrderModel == null)
            storeOrderModel = new StoreOrderModel();
        return storeOrderModel;
    }

    /**
     * Clears the stored order details by writing a blank string with apply. resetBookCourseModel
     * clears the same key by writing null, which SharedPreferences treats as removing it.
     */
    public void clearBookUserModel() {
        sharedpreferences.edit().putString("SELECTED_BOOK_USER_MODEL", "").apply();
    }

    /**
     * Fetches sub-categories for a course category, caches the body in subCatResponseList and
     * posts it to subTypes. getCategory decides when this network call is needed.
     */
    public void getSubCategory(final String category) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getSubCategories(category).enqueue(new Callback<CourseSubCategoryResponse>() {
                @Override
                public void onResponse(@NotNull Call<CourseSubCategoryResponse> call, @NonNull Response<CourseSubCategoryResponse> response) {
                    if (response.isSuccessful() && response.code() < 300 && response.body()!=null) {
                        subCatResponseList.put(category, response.body());
                        subTypes.postValue(response.body());
                    }
                }

                @Override
                public void onFailure(@NotNull Call<CourseSubCategoryResponse> call, @NonNull Throwable t) {
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches GD categories from their own endpoint and stores them under ALL_GD_CATEGORIES_LIST.
     */
    public void fetchGDCategories() {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getGDCourseCategories().enqueue(new Callback<CourseCategoriesModel>() {
                @Override
                public void onResponse(@NonNull Call<CourseCategoriesModel> call, @NonNull Response<CourseCategoriesModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Timber.e("Number of Course :" + response.body().getData().size());
                        editor.putString("ALL_GD_CATEGORIES_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<CourseCategoriesModel> call, @NonNull Throwable t) {
                    Timber.e("fetchAllCourses Failure : " + t.toString());
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchCategories No Network");
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches categories by id and stores them under ALL_CATEGORIZED_COURSE_LIST, then calls
     * setupAdapter once the commit has finished. The listener is used without a null check, so
     * callers must pass one.
     */
    public void fetchCategorizedCourseList(CategorizedCourseListener categorizedCourseListener) {
        Timber.e("fetchCategorizedCourseList");
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getCourseCategoriesByID().enqueue(new Callback<CourseCategoriesModel>() {
                @Override
                public void onResponse(@NonNull Call<CourseCategoriesModel> call, @NonNull Response<CourseCategoriesModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Timber.e("Number of Course :" + response.body().getData().size());

                        editor.putString("ALL_CATEGORIZED_COURSE_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                        categorizedCourseListener.setupAdapter();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<CourseCategoriesModel> call, @NonNull Throwable t) {
                    Timber.e("fetchAllCourses Failure : " + t.toString());
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("fetchCategories No Network");
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the full catalogue again into ALL_COURSE_LIST, then gives one of the two listeners
     * a category slice read back from the cache. The course listener wins when both are given. The
     * GD listener gets getCategoryGoogleDriveCourses, which reads GOOGLE_DRIVE_COURSE_LIST, a key
     * this request does not update.
     */
    public void refreshCategory(String category, CourseListListener courseListListener, GoogleDriveCourseListListener gdCourseListListener) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            api.getAllCourses().enqueue(new Callback<CourseResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<CourseResponseModel> call, @NonNull Response<CourseResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Timber.e("Number of Course :" + response.body().getData().size());

                        editor.putString("ALL_COURSE_LIST", new Gson().toJson(response.body().getData()));
                        editor.commit();
                        // The filter reads from preferences, not from the response, so the commit
                        // on the line above must come first for the fresh list to be used.
                        if(courseListListener!=null)
                            courseListListener.setCourses(getCategoryCourses(category));
                        else if(gdCourseListListener!=null)
                            gdCourseListListener.setGoogleDriveCourses(getCategoryGoogleDriveCourses(category));
                    }

                }

                @Override
                public void onFailure(@NonNull Call<CourseResponseModel> call, @NonNull Throwable t) {
                    Timber.e("fetchAllCourses Failure : " + t.toString());
                    // On failure the course listener still gets the slice that was cached before,
                    // so it shows older data instead of nothing. The GD listener receives nothing
                    // on this path.
                    if (courseListListener != null)
                        courseListListener.setCourses(getCategoryCourses(category));
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Timber.e("refresh sub category courses No Network");
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns subTypes and arranges for it to carry the given category's sub-categories. With no
     * value yet, it fetches. If a value exists but this category was never cached, it posts null
     * and fetches. Otherwise it posts null and then, on an io thread, posts the cached response,
     * so returning to a visited category replays its stored response without a request.
     */
    public LiveData<CourseSubCategoryResponse> getCategory(String category) {
        if (subTypes.getValue() == null)
            getSubCategory(category);
        else if (subTypes.getValue() != null && !subCatResponseList.containsKey(category)) {
            subTypes.postValue(null);
            getSubCategory(category);
        } else {
            subTypes.postValue(null);
            // The cached post runs on Schedulers.io through a Single. postValue may be called from
            // that thread and delivers the value to observers on the main thread.
            Single.fromCallable(() -> {
                subTypes.postValue(subCatResponseList.get(category));
                return "";
            }).subscribeOn(Schedulers.io()).subscribe();
        }
        return subTypes;
    }

    /**
     * GD mirror of getCategory, using gdSubTypes, gdSubCatResponseList and getGDSubCategory with
     * the same three cases.
     */
    public LiveData<CourseSubCategoryResponse> getGDCategory(String category) {
        if (gdSubTypes.getValue() == null)
            getGDSubCategory(category);
        else if (gdSubTypes.getValue() != null && !gdSubCatResponseList.containsKey(category)) {
            gdSubTypes.postValue(null);
            getGDSubCategory(category);
        } else {
            gdSubTypes.postValue(null);
            Single.fromCallable(() -> {
                gdSubTypes.postValue(gdSubCatResponseList.get(category));
                return "";
            }).subscribeOn(Schedulers.io()).subscribe();
        }
        return gdSubTypes;
    }

    /**
     * On an io thread, filters the catalogue already held in allCourses by exam category and posts
     * the result to categorizedList, which is returned at once. The match is exact and
     * case-sensitive, so a course in Maths is not included for maths. When allCourses has no value
     * yet, only the null is posted.
     */
    public LiveData<List<CourseModel>> getSubCategorizedList(String cat) {
        Single.fromCallable(() -> {
            List<CourseModel> courseModels = new ArrayList<>();
            categorizedList.postValue(null);
            // getValue is read from the background thread. It reflects whatever fetchAllCourses
            // last delivered, so calling this before that response arrives yields no list.
            if (allCourses.getValue() != null) {
                for (CourseModel model : allCourses.getValue().getData()) {
                    // getExamCategory is dereferenced directly, so a course with a null exam
                    // category would throw inside the Single.
                    if (model.getExamCategory().equals(cat))
                        courseModels.add(model);
                }
                // The list is put in subCategorizedList first and then posted from that map, so
                // after a run both hold the same list object for this category.
                subCategorizedList.put(cat, courseModels);
                categorizedList.postValue(subCategorizedList.get(cat));
            }
            return courseModels;
        }).subscribeOn(Schedulers.io()).subscribe();
        return categorizedList;
    }

    /**
     * GD mirror of getSubCategorizedList. It filters allGDCourses into gdCategorizedList with the
     * same exact, case-sensitive match.
     */
    public LiveData<List<GoogleDriveCourseModel>> getGDSubCategorizedList(String cat) {
        Single.fromCallable(() -> {
            List<GoogleDriveCourseModel> courseModels = new ArrayList<>();
            gdCategorizedList.postValue(null);
            if (allGDCourses.getValue() != null) {
                for (GoogleDriveCourseModel model : allGDCourses.getValue().getData()) {
                    if (model.getExamCategory().equals(cat))
                        courseModels.add(model);
                }
                gdSubCategorizedList.put(cat, courseModels);
                gdCategorizedList.postValue(gdSubCategorizedList.get(cat));
            }
            return courseModels;
        }).subscribeOn(Schedulers.io()).subscribe();
        return gdCategorizedList;
    }

    /**
     * Filters the cached ALL_COURSE_LIST by exam category, ignoring case, so courses in Maths and
     * MATHS both match maths. With no cache the result is an empty list.
     */
    public List<CourseModel> getCategoryCourses(String category) {
        type = new TypeToken<List<CourseModel>>(){}.getType();
        List<CourseModel> courseModels = new Gson().fromJson(sharedpreferences.getString("ALL_COURSE_LIST", ""), type);
        if (courseModels == null)
            courseModels = new ArrayList<>();
        List<CourseModel> responses = new ArrayList<>();
        for (int j = 0; j < courseModels.size(); j++) {
            if (courseModels.get(j).getExamCategory().equalsIgnoreCase(category)) {
                responses.add(courseModels.get(j));
            }
        }
        return responses;
    }

    /**
     * Matches courses to a category item in two ways. If a course lists category ids, it matches
     * when that list contains the item's id or when its exam category equals the item's, ignoring
     * case. With no ids it matches on exam category alone. So a course whose category list holds
     * the item's id is included even when its exam category differs.
     */
    public List<CourseModel> getFitAppCategoryCourses(CourseCategoryItem courseCategoryItem) {
        type = new TypeToken<List<CourseModel>>(){}.getType();
        List<CourseModel> courseModels = new Gson().fromJson(sharedpreferences.getString("ALL_COURSE_LIST", ""), type);
        if (courseModels == null)
            courseModels = new ArrayList<>();
        List<CourseModel> responses = new ArrayList<>();
        for (CourseModel c : courseModels) {
            // isEmpty is called on getCategories without a null check, so this relies on every
            // cached course returning a non-null list.
            if(!c.getCategories().isEmpty()){
                if(c.getCategories().contains(courseCategoryItem.getId()) || c.getExamCategory().equalsIgnoreCase(courseCategoryItem.getExamCategory()))
                    responses.add(c);
            }else{
                if(c.getExamCategory().equalsIgnoreCase(courseCategoryItem.getExamCategory()))
                    responses.add(c);
            }
        }
        return responses;
    }

    /**
     * GD counterpart of getCategoryCourses over GOOGLE_DRIVE_COURSE_LIST, with the same
     * case-insensitive match.
     */
    public List<GoogleDriveCourseModel> getCategoryGoogleDriveCourses(String category) {
        type = new TypeToken<List<GoogleDriveCourseModel>>(){}.getType();
        List<GoogleDriveCourseModel> courseModels = new Gson().fromJson(sharedpreferences.getString("GOOGLE_DRIVE_COURSE_LIST", ""), type);
        if (courseModels == null)
            courseModels = new ArrayList<>();
        List<GoogleDriveCourseModel> responses = new ArrayList<>();
        for (int j = 0; j < courseModels.size(); j++) {
            if (courseModels.get(j).getExamCategory().equalsIgnoreCase(category)) {
                responses.add(courseModels.get(j));
            }
        }
        return responses;
    }

    /**
     * Returns true when the cached MY_COURSE_LIST parses to at least one course; a missing cache
     * counts as no courses. setCategories uses this to decide on the my-courses tab.
     */
    public boolean isMyCoursePresent() {
        type = new TypeToken<List<CourseModel>>(){}.getType();
        List<CourseModel> list = new Gson().fromJson(sharedpreferences.getString("MY_COURSE_LIST", ""), type);
        if (list == null)
            list = new ArrayList<>();
        if (list.size() > 0)
            return true;
        return false;
    }

    /**
     * Saves the chosen course under SELECTED_COURSE with a synchronous commit, so
     * getSelectedCourse and getSelectedCourseModel see it as soon as this returns.
     */
    public void setSelectedCourse(CourseModel course) {
        editor.putString("SELECTED_COURSE", new Gson().toJson(course));
        editor.commit();
    }

    /**
     * Saves the offline-center course for getSelectedOfflineCourse.
     */
    public void setSelectedOfflineCourse(OfflineCenterCourseModel course) {
        editor.putString("SELECTED_OFFLINE_COURSE", new Gson().toJson(course));
        editor.commit();
    }

    /**
     * Saves the teacher course that getSelectedTeacherCourse reads back.
     */
    public void setSelectedTeacherCourse(TeacherPaidCourseModel course) {
        editor.putString("SELECTED_TEACHER_COURSE", new Gson().toJson(course));
        editor.commit();
    }

    /**
     * Saves the GD course that getSelectedGDCourse reads back.
     */
    public void setSelectedGDCourse(GoogleDriveCourseModel course) {
        editor.putString("SELECTED_GOOGLE_DRIVE_COURSE", new Gson().toJson(course));
        editor.commit();
    }

    /**
     * Listener form of getSelectedCourse. It reads SELECTED_COURSE, uses a blank model if Gson
     * returns null, and passes the result to setView instead of returning it.
     */
    public void getSelectedCourse(CourseDetailListener courseDetailListener) {
        type = new TypeToken<CourseModel>(){}.getType();
        CourseModel courseModel = new Gson().fromJson(sharedpreferences.getString("SELECTED_COURSE", ""), type);
        if (courseModel == null)
            courseModel = new CourseModel();
        courseDetailListener.setView(courseModel);
    }

    /**
     * Reads SELECTED_OFFLINE_COURSE, defaulting to a blank OfflineCenterCourseModel.
     */
    public OfflineCenterCourseModel getSelectedOfflineCourse() {
        type = new TypeToken<OfflineCenterCourseModel>(){}.getType();
        OfflineCenterCourseModel courseModel = new Gson().fromJson(sharedpreferences.getString("SELECTED_OFFLINE_COURSE", ""), type);
        if (courseModel == null)
            courseModel = new OfflineCenterCourseModel();
        return courseModel;
    }

    /**
     * Reads the teacher paid courses cached by fetchAllCoursesByTeacherId, or returns an empty
     * list.
     */
    public List<TeacherPaidCourseModel> getAllTeacherPaidCourse() {
        type = new TypeToken<List<TeacherPaidCourseModel>>(){}.getType();
        List<TeacherPaidCourseModel> courses = new Gson().fromJson(sharedpreferences.getString("TEACHER_ALL_COURSE_LIST", ""), type);
        if (courses == null)
            courses = new ArrayList<>();
        return courses;
    }

    /**
     * Reads the teacher GD courses cached by fetchAllGDCoursesbyTeacherId, or returns an empty
     * list.
     */
    public List<GoogleDriveCourseModel> getAllTeacherGDCourse() {
        type = new TypeToken<List<GoogleDriveCourseModel>>(){}.getType();
        List<GoogleDriveCourseModel> courseModels = new Gson().fromJson(sharedpreferences.getString("TEACHER_GOOGLE_DRIVE_COURSE_LIST", ""), type);
        if (courseModels == null)
            courseModels = new ArrayList<>();
        return courseModels;
    }

    /**
     * Reads SELECTED_TEACHER_COURSE and passes it, or a blank model, to the listener's setView.
     */
    public void getSelectedTeacherCourse(TeacherCourseDetailListener courseDetailListener) {
        type = new TypeToken<TeacherPaidCourseModel>(){}.getType();
        TeacherPaidCourseModel model = new Gson().fromJson(sharedpreferences.getString("SELECTED_TEACHER_COURSE", ""), type);
        if (model == null)
            model = new TeacherPaidCourseModel();
        courseDetailListener.setView(model);
    }

    /**
     * Reads SELECTED_GOOGLE_DRIVE_COURSE and passes it, or a blank model, to setView.
     */
    public void getSelectedGDCourse(GoogleDriveCourseDetailListener courseDetailListener) {
        type = new TypeToken<GoogleDriveCourseModel>(){}.getType();
        GoogleDriveCourseModel googleDriveCourseModel = new Gson().fromJson(sharedpreferences.getString("SELECTED_GOOGLE_DRIVE_COURSE", ""), type);
        if (googleDriveCourseModel == null)
            googleDriveCourseModel = new GoogleDriveCourseModel();
        courseDetailListener.setView(googleDriveCourseModel);
    }

    /**
     * Requests a payment order for a course with item type 1, the saved coupon code (blank when no
     * discount is stored) and the add-on flags. It stores the returned order id under
     * RAZORPAY_ORDER_ID and only then calls startPayment. There is no network check; an offline
     * call ends in onFailure, which toasts the error message.
     */
    public void createRazorPayOrder(final CourseDetailListener courseDetailListener, final String courseId, int isStudyMaterialSelected, int isBookSelected) {
        // The order id is cleared and committed first, so a read during the request, or after a
        // failed one, finds a blank id rather than the previous order's.
        editor.putString("RAZORPAY_ORDER_ID", "");
        editor.commit();
        // courseId arrives as a String and is parsed here, so a non-numeric id throws
        // NumberFormatException before any request is sent.
        api.createRazorPayOrderV2(loginManager.getUserId(), Integer.parseInt(courseId),
                        1, getDiscount() != null ? getDiscount().getCouponCode() : "", String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected))
                .enqueue(new Callback<RazorPayOrderModel>() {
                    @Override
                    public void onResponse(@NonNull Call<RazorPayOrderModel> call, @NonNull Response<RazorPayOrderModel> response) {
                        Timber.e("createRazorPayOrder onResponse %s", response.code());
                        // Only a 2xx response stores the id and starts payment. Any other code is
                        // logged and nothing more happens.
                        if (response.isSuccessful()) {
                            Timber.e("Body : %s", response.body().toString());
                            editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId());
                            editor.commit();
                            // startPayment runs after the commit, so the new order id is already
                            // saved when payment starts.
                            courseDetailListener.startPayment();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RazorPayOrderModel> call, @NonNull Throwable t) {
                        Timber.e("createRazorPayOrder onFailure %s", t.getMessage());
                        Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Returns the saved DiscountModel, or null when DISCOUNT_MODEL is absent because the default
     * passed in is null. Callers treat that null as no coupon and no percentage off.
     */
    public DiscountModel getDiscount() {
        type = new TypeToken<DiscountModel>(){}.getType();
        return  new Gson().fromJson(sharedpreferences.getString("DISCOUNT_MODEL", null), type);
    }

    /**
     * Applies the saved percentage discount to a price string. With no discount the input comes
     * back unchanged. Otherwise it returns price minus price times percentOff over 100: price 500
     * with percentOff 20 gives 500 - 100, returned as 400.0.
     */
    public String getTransactionPrice (String price){
        DiscountModel discountModel = getDiscount();
        if (discountModel != null){
            // percentOff must be an integer string and price a decimal string. If either fails to
            // parse, NumberFormatException reaches the caller.
            int percentOff = Integer.parseInt(discountModel.getPercentOff());
            Double actualPrice = Double.parseDouble(price);
            // The discounted result is a double's string form, such as 400.0, so callers parse it
            // with Double.parseDouble; Integer.parseInt would reject it.
            price = String.valueOf(actualPrice - ((actualPrice * (double) percentOff) / 100));
        }
        return price;
    }

    /**
     * CourseListener form of order creation. It passes the caller's id and type to
     * createRazorPayOrderV2 and, on a 2xx response, stores the order id and forwards every
     * argument to startPayment.
     */
    public void createRazorPayApi(final CourseListener courseListener, final int id, final int type, final String purpose, final String amount, final Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        Timber.e("createRazorPayOrder Amount : %s", amount);
        // Unlike createRazorPayOrder, this reset is not committed. It stays pending on the shared
        // editor and is written by the next commit, here the one after a successful response.
        editor.putString("RAZORPAY_ORDER_ID", "");
        Timber.e("V2: %s, %s, %s, %s",loginManager.getUserId(), id,
                type, getDiscount() == null ? "" : getDiscount().getCouponCode());
        api.createRazorPayOrderV2(loginManager.getUserId(), id,
                        type, getDiscount() != null ? getDiscount().getCouponCode() : "", String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected))
                .enqueue(new Callback<RazorPayOrderModel>() {
                    @Override
                    public void onResponse(@NonNull Call<RazorPayOrderModel> call, @NonNull Response<RazorPayOrderModel> response) {
                        Timber.e("createRazorPayOrder onResponse %s", response.code());
                        if (response.isSuccessful()) {
                            Timber.e("Body : %s", response.body().toString());
                            editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId());
                            editor.commit();
                            // The activity and add-on flags are passed through unchanged, so
                            // startPayment gets the same values the purchase began with.
                            courseListener.startPayment(id, type, purpose, amount, activity, isStudyMaterialSelected, isBookSelected);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RazorPayOrderModel> call, @NonNull Throwable t) {
                        Timber.e("createRazorPayOrder onFailure %s", t.getMessage());
                        Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * TestSeriesListener form. It calls the createRazorPayOrderV2 overload that takes one extra
     * trailing argument, fixed at 1, and starts payment with only id, type, purpose and amount.
     */
    public void createRazorPayApi(final TestSeriesListener testSeriesListener, final int id, final int type, final String purpose, final String amount, final Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        Timber.e("createRazorPayOrder Amount : %s", amount);
        editor.putString("RAZORPAY_ORDER_ID", "");
        Timber.e("V2: %s, %s, %s, %s",loginManager.getUserId(), id,
                type, getDiscount() == null ? "" : getDiscount().getCouponCode());
        api.createRazorPayOrderV2(loginManager.getUserId(), id,
                        type, getDiscount() != null ? getDiscount().getCouponCode() : "", String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected), "1")
                .enqueue(new Callback<RazorPayOrderModel>() {
                    @Override
                    public void onResponse(@NonNull Call<RazorPayOrderModel> call, @NonNull Response<RazorPayOrderModel> response) {
                        Timber.e("createRazorPayOrder onResponse %s", response.code());
                        if (response.isSuccessful()) {
                            Timber.e("Body : %s", response.body().toString());
                            editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId());
                            editor.commit();
                            testSeriesListener.startPayment(id, type, purpose, amount);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RazorPayOrderModel> call, @NonNull Throwable t) {
                        Timber.e("createRazorPayOrder onFailure %s", t.getMessage());
                        Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * GoogleDriveCourseListener form. It sends the same order request as the CourseListener form,
     * and startPayment receives id, type, purpose, amount and activity, without the add-on flags.
     */
    public void createRazorPayApi(final GoogleDriveCourseListener courseListener, final int id, final int type, final String purpose, final String amount, final Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        Timber.e("createRazorPayOrder Amount : %s", amount);
        editor.putString("RAZORPAY_ORDER_ID", "");
        api.createRazorPayOrderV2(loginManager.getUserId(), id,
                        type, getDiscount() != null ? getDiscount().getCouponCode() : "", String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected))
                .enqueue(new Callback<RazorPayOrderModel>() {
                    @Override
                    public void onResponse(@NonNull Call<RazorPayOrderModel> call, @NonNull Response<RazorPayOrderModel> response) {
                        Timber.e("createRazorPayOrder onResponse %s", response.code());
                        if (response.isSuccessful()) {
                            Timber.e("Body : %s", response.body().toString());
                            editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId());
                            editor.commit();
                            courseListener.startPayment(id, type, purpose, amount, activity);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RazorPayOrderModel> call, @NonNull Throwable t) {
                        Timber.e("createRazorPayOrder onFailure %s", t.getMessage());
                        Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * GD detail-screen order. The item type sent is fixed at 6, and on success the order id is
     * committed before startPayment.
     */
    public void createRazorPayOrder(final GoogleDriveCourseDetailListener courseDetailListener, int amount, int courseId, int isStudyMaterialSelected, int isBookSelected) {
        Timber.e("createRazorPayOrder Amount : %s", amount);
        editor.putString("RAZORPAY_ORDER_ID", "");
        api.createRazorPayOrderV2(loginManager.getUserId(),
                        courseId, 6, getDiscount() != null ? getDiscount().getCouponCode() : "", String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected))
                .enqueue(new Callback<RazorPayOrderModel>() {
                    @Override
                    public void onResponse(@NonNull Call<RazorPayOrderModel> call, @NonNull Response<RazorPayOrderModel> response) {
                        Timber.e("createRazorPayOrder onResponse %s", response.code());
                        if (response.isSuccessful()) {
                            Timber.e("ItemType: 6");
                            Timber.e("Body : %s", response.body().toString());
                            editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId());
                            editor.commit();
                            courseDetailListener.startPayment();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RazorPayOrderModel> call, @NonNull Throwable t) {
                        Timber.e("createRazorPayOrder onFailure %s", t.getMessage());
                        Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Teacher-course detail order. Same flow, with the item type fixed at 1.
     */
    public void createRazorPayOrder(final TeacherCourseDetailListener courseDetailListener, int amount, int courseId, int isStudyMaterialSelected, int isBookSelected) {
        Timber.e("createRazorPayOrder Amount : %s", amount);
        editor.putString("RAZORPAY_ORDER_ID", "");
        api.createRazorPayOrderV2(loginManager.getUserId(), courseId, 1, getDiscount() != null ? getDiscount().getCouponCode() : "", String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected))
                .enqueue(new Callback<RazorPayOrderModel>() {
                    @Override
                    public void onResponse(@NonNull Call<RazorPayOrderModel> call, @NonNull Response<RazorPayOrderModel> response) {
                        Timber.e("createRazorPayOrder onResponse %s", response.code());
                        if (response.isSuccessful()) {
                            Timber.e("Body : %s", response.body().toString());
                            Timber.e("Item Type:1 ");
                            editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId());
                            editor.commit();
                            courseDetailListener.startPayment();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RazorPayOrderModel> call, @NonNull Throwable t) {
                        Timber.e("createRazorPayOrder onFailure %s", t.getMessage());
                        Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Registers a purchase for a regular course, then continues according to paymentMode. The
     * amount sent is the total from getTotalPriceInDouble times 100, truncated to int: price 500,
     * no add-on and 20 percent off gives 400.0, sent as 40000. Without a network nothing happens,
     * not even a toast.
     */
    public void callPaymentApi(final CourseDetailListener courseDetailListener, final CourseModel courseModel, final int paymentMode, int isStudyMaterialSelected, int isBookSelected) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            Timber.e("Amount : %s", String.valueOf((int) (getTotalPriceInDouble(courseModel, isStudyMaterialSelected, isBookSelected) * 100)));
            // The user id and course id are both parsed to int here, so either being non-numeric
            // throws before the request. The total is computed again for the request rather than
            // reused from the log line.
            api.postPurchase(Integer.parseInt(loginManager.getUserId()), Integer.parseInt(courseModel.getId()), "0",
                    1, String.valueOf((int) (getTotalPriceInDouble(courseModel, isStudyMaterialSelected, isBookSelected) * 100)), String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected))
                    .enqueue(new Callback<PaymentResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                            if (response.isSuccessful()) {
                                Toast.makeText(getApplication(), "Transaction Initiated", Toast.LENGTH_LONG).show();
                                // paymentMode selects the gateway. 0 creates a Razorpay order first, 1
                                // starts PayTM directly, and any other value only shows the toast.
                                if (paymentMode == 0)
                                    createRazorPayOrder(courseDetailListener, courseModel.getId(), isStudyMaterialSelected, isBookSelected);
                                else if (paymentMode == 1)
                                    courseDetailListener.startPayTMTransaction();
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
     * Teacher-course purchase. With no discount the course price is charged; with a discount the
     * mrp is taken and the percentage applied to it, so mrp 1000 at 10 percent gives 900.0, sent
     * as 90000. The same scaled value is passed to createRazorPayOrder when paymentMode is 0.
     */
    public void callPaymentApi(final TeacherCourseDetailListener courseDetailListener, final TeacherPaidCourseModel courseModel, final int paymentMode, int isStudyMaterialSelected, int isBookSelected) {
        Timber.e("Detail Fragment ItemType: 1");
        if (AppUtil.isNetworkAvailable(getApplication())) {
            Timber.e("Amount : %s", String.valueOf((int) (Double.parseDouble(getTransactionPrice(courseModel.getPrice())) * 100)));
            // finalAmount is fixed here and captured by the callback, so the purchase post and the
            // later order request start from the same base.
            final String finalAmount = getDiscount() == null ? courseModel.getPrice() : courseModel.getMrp();
            api.postPurchase(Integer.parseInt(loginManager.getUserId()), Integer.parseInt(courseModel.getId()), "0",
                    1, String.valueOf((int) (Double.parseDouble(getTransactionPrice(finalAmount)) * 100)), String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected))
                    .enqueue(new Callback<PaymentResponse>() {
                        @Override
                        public void onResponse(@NotNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                            if (response.isSuccessful()) {
                                Toast.makeText(getApplication(), "Transaction Initiated", Toast.LENGTH_LONG).show();
                                if (paymentMode == 0)
                                    createRazorPayOrder(courseDetailListener,
                                            (int) (Double.parseDouble(getTransactionPrice(finalAmount)) * 100),
                                            Integer.parseInt(courseModel.getId()), isStudyMaterialSelected, isBookSelected);
                                else if (paymentMode == 1)
                                    courseDetailListener.startPayTMTransaction();
                            }
                        }

                        @Override
                        public void onFailure(@NotNull Call<PaymentResponse> call, @NonNull Throwable t) {
                            Toast.makeText(getApplication(), "Transaction Initiation Failed", Toast.LENGTH_LONG).show();
                            Timber.e("onFailure : callPaymentApi");
                        }
                    });
        }
    }

    /**
     * Purchase from a course list screen. The amount string is sent exactly as given, with no
     * discount or scaling. Item type 1 is posted, while the type argument goes only to
     * createRazorPayApi. A non-2xx response shows a failure toast; offline does nothing.
     */
    public void callPaymentApi(final CourseListener courseListener, final int id, final int type, final String purpose, final String amount, final Activity activityParameter, final int paymentMode, int isStudyMaterialSelected, int isBookSelected) {
        if (AppUtil.isNetworkAvailable(getApplication()))
            api.postPurchase(Integer.parseInt(loginManager.getUserId()), id,
                            "0", 1, amount, String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected))
                    .enqueue(new Callback<PaymentResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                            if (response.isSuccessful()) {
                                Toast.makeText(getApplication(), "Transaction Initiated", Toast.LENGTH_LONG).show();
                                if (paymentMode == 0)
                                    createRazorPayApi(courseListener, id, type, purpose, amount, activityParameter, isStudyMaterialSelected, isBookSelected);
                                else if (paymentMode == 1)
                                    courseListener.startPayTMTransaction(id, amount, 0, isStudyMaterialSelected, isBookSelected);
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

    /**
     * Test-series purchase, with the same flow as the CourseListener form. The order goes through
     * the TestSeriesListener overload of createRazorPayApi, and the paymentMode 1 branch calls
     * startPayTMTransaction on the separate CommonListener.
     */
    public void callPaymentApi(final TestSeriesListener testSeriesListener, final CommonListener listener, final int id, final int type, final String purpose, final String amount, final Activity activityParameter, final int paymentMode, int isStudyMaterialSelected, int isBookSelected) {
        if (AppUtil.isNetworkAvailable(getApplication()))
            api.postPurchase(Integer.parseInt(loginManager.getUserId()), id,
                            "0", 1, amount, String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected))
                    .enqueue(new Callback<PaymentResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                            if (response.isSuccessful()) {
                                Toast.makeText(getApplication(), "Transaction Initiated", Toast.LENGTH_LONG).show();
                                if (paymentMode == 0)
                                    createRazorPayApi(testSeriesListener, id, type, purpose, amount, activityParameter, isStudyMaterialSelected, isBookSelected);
                                else if (paymentMode == 1)
                                    listener.startPayTMTransaction(id, amount, 0, isStudyMaterialSelected, isBookSelected);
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

    /**
     * GD list purchase. It posts item type 6 with the amount as given; paymentMode 1 calls
     * startPayTMTransaction with only id, amount and 0.
     */
    public void callPaymentApi(final GoogleDriveCourseListener courseListener, final int id, final int type, final String purpose, final String amount, final Activity activityParameter, final int paymentMode, int isStudyMaterialSelected, int isBookSelected) {
        if (AppUtil.isNetworkAvailable(getApplication()))
            api.postPurchase(Integer.parseInt(loginManager.getUserId()),
                            id, "0", 6, amount, String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected))
                    .enqueue(new Callback<PaymentResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                            if (response.isSuccessful()) {
                                Timber.e("Item Type: %s", type);
                                Toast.makeText(getApplication(), "Transaction Initiated", Toast.LENGTH_LONG).show();
                                if (paymentMode == 0)
                                    createRazorPayApi(courseListener, id, type, purpose, amount, activityParameter, isStudyMaterialSelected, isBookSelected);
                                else if (paymentMode == 1)
                                    courseListener.startPayTMTransaction(id, amount, 0);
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

    /**
     * GD detail purchase. The course price, after the saved percentage, is scaled by 100 and sent
     * with item type 6. The same scaled value goes to createRazorPayOrder when paymentMode is 0.
     */
    public void callPaymentApi(final GoogleDriveCourseDetailListener courseDetailListener, final GoogleDriveCourseModel courseModel, final int paymentMode, int isStudyMaterialSelected, int isBookSelected) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            Timber.e("Amount : %s", String.valueOf((int) (Double.parseDouble(getTransactionPrice(courseModel.getPrice())) * 100)));
            Timber.e("Detail Fragment ItemType: 6");
            // finalAmount is the course price on both sides of the condition, so
            // getTransactionPrice alone applies any discount.
            final String finalAmount = getDiscount() == null ? courseModel.getPrice() : courseModel.getPrice();
            api.postPurchase(Integer.parseInt(loginManager.getUserId()),
                            Integer.parseInt(courseModel.getId()), "0", 6,
                            String.valueOf((int) (Double.parseDouble(getTransactionPrice(finalAmount)) * 100)), String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected))
                    .enqueue(new Callback<PaymentResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                            if (response.isSuccessful()) {
                                Toast.makeText(getApplication(), "Transaction Initiated", Toast.LENGTH_LONG).show();
                                if (paymentMode == 0)
                                    createRazorPayOrder(courseDetailListener,
                                            (int) (Double.parseDouble(getTransactionPrice(finalAmount)) * 100),
                                            Integer.parseInt(courseModel.getId()), isStudyMaterialSelected, isBookSelected);
                                else if (paymentMode == 1)
                                    courseDetailListener.startPayTMTransaction();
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
     * Builds the total before discount as an integer sum, then applies getTransactionPrice. Study
     * material takes precedence: if both flags are 1, only the study material price is added.
     * Price 300 plus a study-material discount price of 150 gives 450, returned as 450 with no
     * discount or as 405.0 at 10 percent off.
     */
    private String getTotalPrice(CourseModel courseModel, int isStudyMaterialSelected, int isBookSelected) {
        // Each part is parsed with Integer.parseInt, so a price with a decimal point throws
        // NumberFormatException here.
        if (isStudyMaterialSelected == 1)
            return getTransactionPrice(String.valueOf(Integer.parseInt(courseModel.getPrice()) + Integer.parseInt(courseModel.getStudyMaterial().getDiscountPrice())));
        else if (isBookSelected == 1)
            return getTransactionPrice(String.valueOf(Integer.parseInt(courseModel.getPrice()) + Integer.parseInt(courseModel.getBookModel().getPrice())));
        else
            return getTransactionPrice(courseModel.getPrice());
    }

    /**
     * Parses the total for callers that scale it by 100. Both forms getTotalPrice returns, such as
     * 450 and 405.0, parse as doubles.
     */
    private Double getTotalPriceInDouble(CourseModel courseModel, int isStudyMaterialSelected, int isBookSelected) {
        return Double.parseDouble(getTotalPrice(courseModel, isStudyMaterialSelected, isBookSelected));
    }

    /**
     * Saves the last purchase as JSON under LAST_PURCHASE_MODEL with a synchronous commit.
     */
    public void savePurchaseModel(PurchaseModel purchaseModel) {
        editor.putString("LAST_PURCHASE_MODEL", new Gson().toJson(purchaseModel));
        editor.commit();
    }

    /**
     * Writing null through putString removes LAST_PURCHASE_MODEL, so a later read finds the key
     * absent.
     */
    public void resetPurchaseModel() {
        editor.putString("LAST_PURCHASE_MODEL", null);
        editor.commit();
    }

    /**
     * Adds one tab per course exam category to CourseFragment's static adapter, skipping the
     * category equal to the for_all string. It then adds a my-courses tab when the cache holds
     * none of the user's courses. CourseFragment.mAdapter must be set before this runs.
     */
    public void setCategories(Response<CourseResponseModel> body) {
        for (int i=0;i<body.body().getData().size();i++){
            String examCat = body.body().getData().get(i).getExamCategory();
            // The comparison ignores case. Every course is visited, so a category shared by three
            // courses reaches addPage three times, with notifyDataSetChanged after each add.
            if (!(examCat.equalsIgnoreCase(getApplication().getResources().getString(R.string.for_all)))) {
                    CourseFragment.mAdapter.addPage(examCat);
                    CourseFragment.mAdapter.notifyDataSetChanged();
                Log.d(TAG,examCat);
            }
        }

        // isMyCoursePresent reads MY_COURSE_LIST, so the result depends on whether fetchMyCourses
        // has cached a non-empty list.
        if (!isMyCoursePresent()) {
            CourseFragment.mAdapter.addPage(getApplication().getResources().getString(R.string.my_courses));
            CourseFragment.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks the server to start a demo of a GD course, item type 6, for the given mobile number.
     * Any message in a parsed body is toasted, and the OTP dialog opens only on exactly 200.
     */
    public void requestDemo(GoogleDriveCourseDetailListener courseDetailListener, String courseId, String mobileNo){
        Timber.e(loginManager.getUserId()+ " "+courseId+" 1 "+mobileNo);
        api.requestDemo(loginManager.getUserId(), courseId, "6", mobileNo).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<StatusResponseModel> call, @NotNull Response<StatusResponseModel> response) {
                Timber.e("requestDemo onResponse "+response.code());
                if(response.body() != null && response.body().getMessage() != null)
                    Toast.makeText(getApplication(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                // The outer test accepts any 2xx code, but only 200 opens the dialog; a 201, for
                // example, shows the message and stops there.
                if (response.isSuccessful() && response.code() < 300){
                    if(response.code() == 200) {
                        courseDetailListener.openOTPDialog();
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<StatusResponseModel> call, @NotNull Throwable t) {
                Timber.e("requestDemo onFailure "+t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Teacher-course demo request. It matches the GD form except that item type 1 is sent.
     */
    public void requestDemo(TeacherCourseDetailListener courseDetailListener, String courseId, String mobileNo){
        Timber.e(loginManager.getUserId()+ " "+courseId+" 1 "+mobileNo);
        api.requestDemo(loginManager.getUserId(), courseId, "1", mobileNo).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<StatusResponseModel> call, @NotNull Response<StatusResponseModel> response) {
                Timber.e("requestDemo onResponse "+response.code());
                if(response.body() != null && response.body().getMessage() != null)
                    Toast.makeText(getApplication(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                if (response.isSuccessful() && response.code() < 300){
                    if(response.code() == 200) {
                        courseDetailListener.openOTPDialog();
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<StatusResponseModel> call, @NotNull Throwable t) {
                Timber.e("requestDemo onFailure "+t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks the OTP for a course demo with item type 1. It toasts the body's message, or the
     * invalid_code string when there is none. Retrofit leaves the body null for non-2xx responses,
     * so those always show invalid_code. The dialog closes only on 200.
     */
    public void requestDemoVerification(CourseDetailListener courseDetailListener, String courseId, String otp){
        Timber.e(loginManager.getUserId()+ " "+courseId+" 1 ");
        api.requestDemoVerification(loginManager.getUserId(), courseId, "1", otp).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<StatusResponseModel> call, @NotNull Response<StatusResponseModel> response) {
                Timber.e("requestDemoVerification onResponse "+response.code());
                if(response.body()!=null && response.body().getMessage() != null)
                    Toast.makeText(getApplication(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.invalid_code), Toast.LENGTH_SHORT).show();

                if (response.isSuccessful() && response.code() == 200){
                    courseDetailListener.hideOTPDialog();
                }
            }

            @Override
            public void onFailure(@NotNull Call<StatusResponseModel> call, @NotNull Throwable t) {
                Timber.e("requestDemoVerification onFailure "+t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * GD OTP check. It matches the course form but sends item type 6.
     */
    public void requestDemoVerification(GoogleDriveCourseDetailListener courseDetailListener, String courseId, String otp){
        Timber.e(loginManager.getUserId()+ " "+courseId+" 1 ");
        api.requestDemoVerification(loginManager.getUserId(), courseId, "6", otp).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<StatusResponseModel> call, @NotNull Response<StatusResponseModel> response) {
                Timber.e("requestDemoVerification onResponse "+response.code());
                if(response.body()!=null && response.body().getMessage() != null)
                    Toast.makeText(getApplication(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.invalid_code), Toast.LENGTH_SHORT).show();

                if (response.isSuccessful() && response.code() == 200){
                    courseDetailListener.hideOTPDialog();
                }
            }

            @Override
            public void onFailure(@NotNull Call<StatusResponseModel> call, @NotNull Throwable t) {
                Timber.e("requestDemoVerification onFailure "+t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Teacher-course OTP check with item type 1, handled the same way as the course form.
     */
    public void requestDemoVerification(TeacherCourseDetailListener courseDetailListener, String courseId, String otp){
        Timber.e(loginManager.getUserId()+ " "+courseId+" 1 ");
        api.requestDemoVerification(loginManager.getUserId(), courseId, "1", otp).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<StatusResponseModel> call, @NotNull Response<StatusResponseModel> response) {
                Timber.e("requestDemoVerification onResponse "+response.code());
                if(response.body()!=null && response.body().getMessage() != null)
                    Toast.makeText(getApplication(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.invalid_code), Toast.LENGTH_SHORT).show();

                if (response.isSuccessful() && response.code() == 200){
                    courseDetailListener.hideOTPDialog();
                }
            }

            @Override
            public void onFailure(@NotNull Call<StatusResponseModel> call, @NotNull Throwable t) {
                Timber.e("requestDemoVerification onFailure "+t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Course demo request with item type 1. Unlike the GD and teacher forms, it shows the body
     * message only on 200, and a 400 shows demo_course_already_activated instead.
     */
    public void requestDemo(CourseDetailListener courseDetailListener, String courseId, String mobileNo){
        Timber.e(loginManager.getUserId()+ " "+courseId+" 1 "+mobileNo);
        api.requestDemo(loginManager.getUserId(), courseId, "1", mobileNo).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<StatusResponseModel> call, @NotNull Response<StatusResponseModel> response) {
                Timber.e("requestDemo onResponse "+response.code());
                if (response.isSuccessful() && response.code() < 300){
                    if(response.code() == 200) {
                        if(response.body() != null && response.body().getMessage() != null)
                            Toast.makeText(getApplication(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        courseDetailListener.openOTPDialog();
                    }
                }
                else if (response.code() == 400){
                    // 400 is the only error code with its own message; other error codes end
                    // silently after the log.
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.demo_course_already_activated), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NotNull Call<StatusResponseModel> call, @NotNull Throwable t) {
                Timber.e("requestDemo onFailure "+t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * OTP check for the course screens that also refreshes demo data and the screen. When the body
     * has a message, it toasts it, fetches DEMO_COURSES again and replaces the content with
     * MyCourseFragment in the container used by that activity type; any other activity type gets
     * no navigation. The OTP dialog closes only on 200.
     */
    public void requestDemoVerification(CourseDetailListener courseDetailListener, String courseId, String otp, Activity activity){
        Timber.e(loginManager.getUserId()+ " "+courseId+" 1 ");
        api.requestDemoVerification(loginManager.getUserId(), courseId, "1", otp).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<StatusResponseModel> call, @NotNull Response<StatusResponseModel> response) {
                Timber.e("requestDemoVerification onResponse "+response.code());
                if(response.body()!=null && response.body().getMessage() != null){
                    Toast.makeText(getApplication(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // fetchDemoCourses is asynchronous, so MyCourseFragment may be created before
                    // DEMO_COURSES is updated.
                    fetchDemoCourses();
                    // The fragment goes into R.id.layout for CourseActivity and for the other
                    // style activity. SliderCourseActivity uses R.id.fragmentLayout instead, after
                    // hiding mainLayout and showing fragmentLayout. commitAllowingStateLoss avoids
                    // the exception a plain commit throws once the activity has saved its state.
                    if(activity instanceof CourseActivity){
                        ((CourseActivity)activity).getSupportFragmentManager().beginTransaction().replace(R.id.layout, new MyCourseFragment(), "MyCourseFragment").commitAllowingStateLoss();
                    }
                    else if(activity instanceof SliderCourseActivity){
                        activity.findViewById(R.id.mainLayout).setVisibility(View.GONE);
                        activity.findViewById(R.id.fragmentLayout).setVisibility(View.VISIBLE);
                        ((SliderCourseActivity)activity).getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, new MyCourseFragment(), "MyCourseFragment").commitAllowingStateLoss();
                    }
                    else if(activity instanceof ExampurStyleCourseActivity){
                        ((ExampurStyleCourseActivity)activity).getSupportFragmentManager().beginTransaction().replace(R.id.layout, new MyCourseFragment(), "MyCourseFragment").commitAllowingStateLoss();
                    }
                }
                else
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.invalid_code), Toast.LENGTH_SHORT).show();

                // This check is separate from the message check. A 200 with no message shows
                // invalid_code and still closes the dialog.
                if (response.isSuccessful() && response.code() == 200){
                    courseDetailListener.hideOTPDialog();
                }
            }

            @Override
            public void onFailure(@NotNull Call<StatusResponseModel> call, @NotNull Throwable t) {
                Timber.e("requestDemoVerification onFailure "+t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Submits an EMI request for a course, item type 1, with the user's email, mobile number and
     * name. The success dialog appears only on a 200 whose body carries a message, and the failure
     * dialog only on 400; other codes show nothing.
     */
    public void requestEmi(EmiListener emiListener, String courseId, String email, String mobileNo, String name){
        Timber.e(loginManager.getUserId()+ " "+courseId+" 1 "+mobileNo);
        api.requestEmi(loginManager.getUserId(), courseId, "1", email,mobileNo, name).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<StatusResponseModel> call, @NotNull Response<StatusResponseModel> response) {
                Timber.e("requestEMI onResponse "+response.code());
                if (response.isSuccessful() && response.code() < 300){
                    if(response.code() == 200) {
                        if(response.body() != null && response.body().getMessage() != null) {
                            emiListener.showEMISuccessDialog();
                        }
                    }
                }
                else if (response.code() == 400){
                    emiListener.showEMIFailureDialog();
                }
            }

            @Override
            public void onFailure(@NotNull Call<StatusResponseModel> call, @NotNull Throwable t) {
                Timber.e("requestEMI onFailure "+t.getMessage());
                Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the cached DEMO_COURSES list and splits each entry's course id on commas into one flat
     * list of ids. Entries 12,15 and 20 give 12, 15 and 20. The collected ids are written to the
     * log.
     */
    public void getDemoCourseList(){
        type = new TypeToken<List<DemoRequestResponseDataModel>>() {}.getType();

        List<String> data = new ArrayList<>();
        // A null default makes Gson return null when DEMO_COURSES is absent, and the null check
        // then skips the loop.
        List<DemoRequestResponseDataModel> list  = new Gson().fromJson(sharedpreferences.getString("DEMO_COURSES", null), type);
        Timber.e("DEMO COURSE: %s", list);
        if(list != null && !list.isEmpty())
            for(DemoRequestResponseDataModel model : list){
                // StringTokenizer treats consecutive commas as one separator, so a value of 12,,15
                // yields only 12 and 15.
                StringTokenizer st = new StringTokenizer(model.getCourseId(),",");
                while(st.hasMoreTokens())
                    data.add(st.nextToken());
            }
        Timber.e("demoCourseIds : %s", data);

    }


    /**
     * Posts a store order with the fields of the StoreOrderModel. On a 2xx response with a body,
     * it clears SELECTED_BOOK_USER_MODEL through resetBookCourseModel. Failures are only logged;
     * offline shows no_internet_connection.
     */
    public void submitOrder(StoreOrderModel orderModel) {
        if (AppUtil.isNetworkAvailable(getApplication())) {
            Timber.e("submitOrder: %s", orderModel.toString());
            api.postOrder(orderModel.getPurchaseId(), orderModel.getUserId(), orderModel.getProductId(), orderModel.getEmail(), orderModel.getPhone(),
                            orderModel.getCity(), orderModel.getLandmark(), orderModel.getState(), orderModel.getAddress(),
                            orderModel.getPinCode(), orderModel.getColor(), orderModel.getSize(), orderModel.getQuantity(), orderModel.getPhone2(),
                            orderModel.getCareOf(), orderModel.getPost())
                    .enqueue(new Callback<SubmitOrderResponse>() {
                        @Override
                        public void onResponse(@NotNull Call<SubmitOrderResponse> call, @NotNull Response<SubmitOrderResponse> response) {
                            Timber.e("onResponse: Code - %s", response.code());
                            if(response.isSuccessful() && response.body()!=null){
                                Timber.e("onResponse: submitOrder");
                                // Clearing happens only after success, so getSelectedBookUserModel
                                // returns a blank StoreOrderModel from then on. After a failure
                                // the saved order stays in place.
                                resetBookCourseModel();
                            }
                        }

                        @Override
                        public void onFailure(@NotNull Call<SubmitOrderResponse> call, @NotNull Throwable t) {
                            Timber.e("onFailure: %s", t);
                        }
                    });
        }
        else
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes null through putString, which removes SELECTED_BOOK_USER_MODEL; the commit is
     * synchronous.
     */
    public void resetBookCourseModel() {
        editor.putString("SELECTED_BOOK_USER_MODEL", null);
        editor.commit();
    }


    /**
     * Saves the chosen instructor under SELECTED_INSTRUCTOR for getSelectedInstructor.
     */
    public void setSelectedInstructor(InstructorDataItem data) {
        editor.putString("SELECTED_INSTRUCTOR", new Gson().toJson(data));
        editor.commit();
    }

    /**
     * Reads SELECTED_INSTRUCTOR and passes it, or a blank InstructorDataItem when Gson returns
     * null, to setView.
     */
    public void getSelectedInstructor(InstructorDetailListener instructorDetailListener) {
        type = new TypeToken<InstructorDataItem>(){}.getType();
        InstructorDataItem instructorDataResponse = new Gson().fromJson(sharedpreferences.getString("SELECTED_INSTRUCTOR", ""), type);
        if (instructorDataResponse == null)
            instructorDataResponse = new InstructorDataItem();
        instructorDetailListener.setView(instructorDataResponse);
    }

    /**
     * Loads an instructor's courses with no network check and no status check. Any response with a
     * parsed body goes to setCourses, and a failure is only logged. The listener is used without a
     * null check.
     */
    public void getInstructorCourses(CourseListListener listener, String teacherId){
        api.getInstructorCourses(teacherId).enqueue(new Callback<CourseResponseModel>() {
            @Override
            public void onResponse(@NotNull Call<CourseResponseModel> call, @NotNull Response<CourseResponseModel> response) {
                if (response.body() != null) {
                    Timber.e("onResponse: %s", response.body().getData().toString());
                    listener.setCourses(response.body().getData());
                }

            }

            @Override
            public void onFailure(@NotNull Call<CourseResponseModel> call, @NotNull Throwable t) {
                Timber.e("onFailure: %s",t.getLocalizedMessage());
            }
        });
    }


    /**
     * Reads SELECTED_COURSE like getSelectedCourse, but with a null default and no fallback, so it
     * returns null when no course has been selected.
     */
    public CourseModel getSelectedCourseModel(){
        type = new TypeToken<CourseModel>(){}.getType();
        return new Gson().fromJson(sharedpreferences.getString("SELECTED_COURSE", null), type);
    }

    /**
     * Loads free courses, passes them to the listener and subscribes to each course's topic as
     * fetchMyCourses does, but without caching the list. The offline and failure paths set the
     * no-connection layout.
     */
    public void fetchFreeCourseList(CourseListListener courseListListener){
        if(AppUtil.isNetworkAvailable(getApplication()))
            api.freeCourseList().enqueue(new Callback<CourseResponseModel>() {
                @Override
                public void onResponse(@NotNull Call<CourseResponseModel> call, @NotNull Response<CourseResponseModel> response) {
                    if (response.isSuccessful() && response.code() < 300) {
                        if (response.body() != null)
                            Timber.e("Number of My Course :" + response.body().getData().size());
                        if (courseListListener != null)
                            courseListListener.setCourses(response.body().getData());
                        if(response.body()!=null){
                            if(response.body().getData()!=null){
                                for (CourseModel courseModel : response.body().getData()) {


                                    FirebaseMessaging.getInstance().subscribeToTopic("com.tornevo.aashapp-" + courseModel.getCourseSlug());
                                    Timber.e("com.tornevo.aashapp-" + courseModel.getCourseSlug());
                                }
                            }
                        }
                    }

                }

                @Override
                public void onFailure(@NotNull Call<CourseResponseModel> call, @NotNull Throwable t) {
                    Timber.e("fetchMyCourses Failure : " + t.toString());
                    if (courseListListener != null)
                        courseListListener.setLayoutForNoConnection();
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        else {
            Timber.e("fetchMyCourses No Network");
            if (courseListListener != null)
                courseListListener.setLayoutForNoConnection();
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
