/*
 * Handles a subjective test: it uploads the user's answer file, fetches the user's attempt result,
 * and keeps both the selected test and that result as JSON strings in shared preferences. The
 * selected test is read from the "TEST_SUBJECTIVE_MODEL" key on each call, so it must be stored
 * before uploadTestSubjective or getTestSubjectiveAttempt runs. getTestSubjectiveAttempt saves the
 * server result before it tells the listener to set its view. The network calls are Retrofit
 * enqueues answered on callbacks, and failures are routed to handleError.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.tornevo.core.R;
import com.tornevo.core.listener.TestSubjectiveListener;
import com.tornevo.core.model.StatusResponseModel;
import com.tornevo.core.model.TestSubjectiveModel;
import com.tornevo.core.model.TestSubjectivePostRequestModel;
import com.tornevo.core.model.TestSubjectiveResponseResultModel;
import com.tornevo.core.model.TestSubjectiveResultModel;
import com.tornevo.core.utils.AppUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TestSubjectiveViewModel extends CustomViewModel {
    public TestSubjectiveViewModel(@NonNull Application application) {
        super(application);
    }

    public TestSubjectiveModel getSelectedTestSubjective() {
        Type type = new TypeToken<TestSubjectiveModel>(){}.getType();
        Gson gson = new Gson();
        // Returns null when the key holds nothing, since Gson returns null for a null JSON string.
        return gson.fromJson(getSharedPreferences().getString("TEST_SUBJECTIVE_MODEL", null), type);
    }

    public void uploadTestSubjective(TestSubjectiveListener listener, String base64File, String extension) {
        // The request is built before the network check, so a selected test must be stored even
        // for an offline call. base64File and extension go into the request as given.
        TestSubjectivePostRequestModel testSubjectivePostRequestModel = new TestSubjectivePostRequestModel(getLoginManager().getUserId(),
                getSelectedTestSubjective().getId(),
                base64File, extension);
        Timber.e("uploadTestSubjective : %s",testSubjectivePostRequestModel.toString());
        if(AppUtil.isNetworkAvailable(getApplication())) {
            getApi().postSubjectiveTest(testSubjectivePostRequestModel)
                    .enqueue(new Callback<StatusResponseModel>() {
                        @Override
                        public void onResponse(@NonNull Call<StatusResponseModel> call, @NonNull Response<StatusResponseModel> response) {
                            Timber.e("uploadTestSubjective Code :%s", response.code());
                            if (response.isSuccessful() && response.code() < 300) {
                                if (response.body() != null) {
                                    Timber.e("uploadTestSubjective Response :%s", response.body());
                                    // Success shows a toast from the string resources before
                                    // listener.refresh is called.
                                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.file_uploaded_successfully),Toast.LENGTH_SHORT).show();
                                    listener.refresh();
                                }
                            } else {
                                // Error statuses pass their HTTP code on; transport failures use
                                // 500, and the no-network branch uses 1001.
                                handleError(listener, response.code());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<StatusResponseModel> call, @NonNull Throwable t) {
                            handleError(listener, 500);
                        }
                    });
        } else {
            handleError(listener, 1001);
        }
    }

    public void setTestSubjectiveModelResult(TestSubjectiveResultModel testSubjectiveModelResult)
    {
        // The result is stored as Gson JSON under the key that getTestSubjectiveResult reads.
        getEditor().putString("TEST_SUBJECTIVE_MODEL_RESULT", new Gson().toJson(testSubjectiveModelResult));
        getEditor().commit();
    }
    public void getTestSubjectiveAttempt(TestSubjectiveListener listener) {
        Timber.e("getTestSubjectiveAttempt");
        if(AppUtil.isNetworkAvailable(getApplication())) {
            // The attempt is looked up by the logged-in user's id and the selected test's id.
            getApi().getSubjectiveTestAttempt(getLoginManager().getUserId(), getSelectedTestSubjective().getId())
                    .enqueue(new Callback<TestSubjectiveResponseResultModel>() {
                        @Override
                        public void onResponse(@NonNull Call<TestSubjectiveResponseResultModel> call, @NonNull Response<TestSubjectiveResponseResultModel> response) {
                            Timber.e("getTestSubjectiveAttempt Code :%s", response.code());
                            if (response.isSuccessful() && response.code() < 300) {
                                if (response.body() != null) {
                                    Timber.e("getTestSubjectiveAttempt Response :%s", response.body());
                                    // The result is saved before setView is called. The listener
                                    // receives the selected test, not the result; the result is
                                    // read back from preferences through getTestSubjectiveResult.
                                    setTestSubjectiveModelResult(response.body().getResult());
                                    listener.setView(getSelectedTestSubjective());
                                }
                            } else {
                                handleError(listener, response.code());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<TestSubjectiveResponseResultModel> call, @NonNull Throwable t) {
                            handleError(listener, 500);
                        }
                    });
        } else {
            handleError(listener, 1001);
        }
    }

    public TestSubjectiveResultModel getTestSubjectiveResult()
    {
        Type type = new TypeToken<TestSubjectiveResultModel>(){}.getType();
        Gson gson = new Gson();
        // Returns null until a result has been stored, because Gson returns null for the null
        // string.
        return gson.fromJson(getSharedPreferences().getString("TEST_SUBJECTIVE_MODEL_RESULT", null), type);
    }
}
