/*
 * Loads everything the result screen needs for the selected test through a chain of asynchronous
 * Retrofit calls, each started from the previous one's success callback. fetchTestAttemptWithUrl
 * gets the attempt record, and fetchTestPaper downloads the paper from the attempt's answer URL
 * and stores it through a TestViewModel. fetchTestQuestionsSolution then loads the solutions, and
 * fetchTestQuestionsSolutionTranslated loads a second solution list when a second question URL is
 * set. The chain ends in listener.moveToResultFragment, or in handleErrorAndDismissDialog with an
 * HTTP status or a local code. Each fetch method checks the network before its request.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.tornevo.core.listener.TestResultListener;
import com.tornevo.core.model.TestAttemptModel;
import com.tornevo.core.model.TestAttemptServerResponseModel;
import com.tornevo.core.model.TestPaperModel;
import com.tornevo.core.model.TestQuestionSolutionModel;
import com.tornevo.core.utils.AppUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TestResultViewModel extends CustomViewModel {

    /**
     * A separate TestViewModel built on the same Application. This class goes through it for the
     * selected test title, for the current test paper and for saving the downloaded paper.
     */
    TestViewModel testViewModel;

    public TestResultViewModel(@NonNull Application application) {
        super(application);
        testViewModel = new TestViewModel(application);
    }

    public void fetchTestAttemptWithUrl(TestResultListener listener) {
        Timber.e("fetchTestAttemptWithUrl");
        // When the TestViewModel already holds a paper, the attempt and paper downloads are
        // skipped and the chain goes straight to the solutions.
        if(testViewModel.getCurrentTestPaper() != null) {
            fetchTestQuestionsSolution(listener);
        } else if(AppUtil.isNetworkAvailable(getApplication())) {
            // The attempt is looked up by the selected test's id and the logged-in user's id.
            getApi().getTestAttemptUrl(testViewModel.getSelectedTestTitle().getId(),
                    getLoginManager().getUserId())
                    .enqueue(new Callback<TestAttemptServerResponseModel>() {
                        @Override
                        public void onResponse(@NonNull Call<TestAttemptServerResponseModel> call, @NonNull Response<TestAttemptServerResponseModel> response) {
                            Timber.e("fetchTestAttemptWithUrl Code :%s", response.code());
                            if (response.isSuccessful() && response.code() < 300) {
                                if (response.body() != null) {
                                    Timber.e("fetchTestAttemptWithUrl Response :%s", response.body());
                                    // A successful reply without a result model is treated as not
                                    // found and reported with 404.
                                    if(response.body().getTestResultResponseModel() == null) {
                                        handleErrorAndDismissDialog(listener, 404);
                                    } else {
                                        fetchTestPaper(listener, response.body().getTestResultResponseModel().getTestAttempt());
                                    }
                                }
                            } else {
                                // Error statuses pass their own HTTP code to the error handler;
                                // for example, a 401 reply reports 401.
                                handleErrorAndDismissDialog(listener, response.code());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<TestAttemptServerResponseModel> call, @NonNull Throwable t) {
                            // Transport or parsing failures have no status code, so 500 is
                            // reported.
                            handleErrorAndDismissDialog(listener, 500);
                        }
                    });
        } else {
            // Without a network no request is made, and the code 1001 is passed instead.
            handleErrorAndDismissDialog(listener, 1001);
        }
    }

    /**
     * Requires a non-null attempt model; the request is made with its answer URL.
     */
    public void fetchTestPaper(TestResultListener listener, TestAttemptModel testAttemptModel) {
        Timber.e("fetchTestPaper");
        if(AppUtil.isNetworkAvailable(getApplication())) {
            getApi().getTestPaper(testAttemptModel.getAnswerUrl())
                    .enqueue(new Callback<TestPaperModel>() {
                        @Override
                        public void onResponse(@NonNull Call<TestPaperModel> call, @NonNull Response<TestPaperModel> response) {
                            Timber.e("fetchTestPaper Code :%s", response.code());
                            if (response.isSuccessful() && response.code() < 300) {
                                if (response.body() != null) {
                                        Timber.e("fetchTestPaper Response :%s", response.body());
                                        if(AppUtil.isNull(response.body()))
                                        {
                                            Toast.makeText(getApplication(),"Error while retrieving the result. Please try again!",Toast.LENGTH_SHORT).show();
                                            listener.close();
                                        }
                                        else
                                        {
                                            // The paper is stored before the solutions are
                                            // requested, because the final step reads it back with
                                            // getCurrentTestPaper when it calls
                                            // moveToResultFragment.
                                            testViewModel.saveTestPaper(response.body());
                                            fetchTestQuestionsSolution(listener);
                                        }

                                }
                            } else {
                                handleErrorAndDismissDialog(listener, response.code());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<TestPaperModel> call, @NonNull Throwable t) {
                            // The throwable is logged, then reported as 500 like the other
                            // transport failures.
                            Timber.e("fetchTestPaper onFailure :%s", t.toString());
                            handleErrorAndDismissDialog(listener, 500);
                        }
                    });
        } else {
            handleErrorAndDismissDialog(listener, 1001);
        }
    }

    public void fetchTestQuestionsSolution(TestResultListener listener) {
        Timber.e("fetchTestQuestionsSolution");
        if(AppUtil.isNetworkAvailable(getApplication())) {
            // Solutions come from the selected test's first question URL.
            getApi().getTestQuestionsSolution(testViewModel.getSelectedTestTitle().getTestQuestionUrl())
                    .enqueue(new Callback<List<TestQuestionSolutionModel>>() {
                        @Override
                        public void onResponse(@NonNull Call<List<TestQuestionSolutionModel>> call, @NonNull Response<List<TestQuestionSolutionModel>> response) {
                            Timber.e("fetchTestQuestionsSolution Code :%s", response.code());
                            if (response.isSuccessful() && response.code() < 300) {
                                if (response.body() != null) {
                                    Timber.e("fetchTestQuestionsSolution Response :%s", response.body());
                                    // With no second URL, the result opens with a null translated
                                    // list. With one, this list is carried into the second request
                                    // so that both lists are delivered together.
                                    if(AppUtil.isNullOrEmpty(testViewModel.getSelectedTestTitle().getTestQuestionUrl2()))
                                        listener.moveToResultFragment(testViewModel.getCurrentTestPaper(),response.body(), null);
                                    else
                                        fetchTestQuestionsSolutionTranslated(listener, response.body());
                                } else {
                                    // A successful reply with no body shows a toast and closes the
                                    // listener instead of going through the error handler.
                                    Toast.makeText(getApplication(),"Error while retrieving the result. Please try again!",Toast.LENGTH_SHORT).show();
                                    listener.close();
                                }
                            } else {
                                handleErrorAndDismissDialog(listener, response.code());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<List<TestQuestionSolutionModel>> call, @NonNull Throwable t) {
                            handleErrorAndDismissDialog(listener, 500);
                        }
                    });
        } else {
            handleErrorAndDismissDialog(listener, 1001);
        }
    }

    /**
     * Second leg of the solutions step, run only when the selected test has a second question URL.
     * solutionModelList is the first list, already loaded and held until this reply arrives.
     */
    public void fetchTestQuestionsSolutionTranslated(TestResultListener listener, List<TestQuestionSolutionModel> solutionModelList) {
        Timber.e("fetchTestQuestionsSolutionTranslated");
        if(AppUtil.isNetworkAvailable(getApplication())) {
            getApi().getTestQuestionsSolution(testViewModel.getSelectedTestTitle().getTestQuestionUrl2())
                    .enqueue(new Callback<List<TestQuestionSolutionModel>>() {
                        @Override
                        public void onResponse(@NonNull Call<List<TestQuestionSolutionModel>> call, @NonNull Response<List<TestQuestionSolutionModel>> response) {
                            Timber.e("fetchTestQuestionsSolutionTranslated Code :%s", response.code());
                            if (response.isSuccessful() && response.code() < 300) {
                                if (response.body() != null) {
                                    Timber.e("fetchTestQuestionsSolutionTranslated Response :%s", response.body());
                                    // The arguments are the current paper, the first solution list
                                    // and this reply's list, in that order.
                                    listener.moveToResultFragment(testViewModel.getCurrentTestPaper(),solutionModelList, response.body());
                                }
                            } else {
                                handleErrorAndDismissDialog(listener, response.code());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<List<TestQuestionSolutionModel>> call, @NonNull Throwable t) {
                            handleErrorAndDismissDialog(listener, 500);
                        }
                    });
        } else {
            handleErrorAndDismissDialog(listener, 1001);
        }
    }

    /**
     * Every reported failure in the chain goes through here: the listener's errorGeneratingReport
     * runs before the shared handleError receives the code. For example, an offline call runs
     * errorGeneratingReport and then handleError(listener, 1001).
     */
    public void handleErrorAndDismissDialog(TestResultListener listener, int errorCode) {
        listener.errorGeneratingReport();
        handleError(listener, errorCode);
    }

}
