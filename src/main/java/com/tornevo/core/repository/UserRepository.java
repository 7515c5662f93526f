/*
 * Serves exam notes, the distinct exam list and job notifications from UserApiInterface as
 * LiveData, each filled by an asynchronous Retrofit call. Notes and job notifications get a new
 * LiveData and a new request on every call. The distinct exam list works differently: one LiveData
 * is kept in a field and returned on every call, and FetchExams skips the network while that
 * LiveData already holds a non-empty list. Each callback stores the response body, or null on
 * failure.
 */
package com.tornevo.core.repository;

import androidx.lifecycle.MutableLiveData;

import com.tornevo.core.model.DistinctExamsResponse;
import com.tornevo.core.model.ExamNotesResponse;
import com.tornevo.core.model.JobNotificationResponse;
import com.tornevo.core.network.UserApiInterface;
import com.tornevo.core.utils.AppUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRepository {

    private UserApiInterface apiInterface;
    /**
     * Created lazily by getDistinctExams and shared by all of its callers, so a screen observing
     * it also sees updates that another caller triggers.
     */
    MutableLiveData<DistinctExamsResponse> exams;

    public UserRepository(UserApiInterface apiInterface) {
        this.apiInterface = apiInterface;
    }

    public MutableLiveData<ExamNotesResponse> getNotes(int index, String examId){
        final MutableLiveData<ExamNotesResponse> notes = new MutableLiveData<>();
        FetchNotes(index,notes,examId);
        return notes;
    }

    public MutableLiveData<DistinctExamsResponse> getDistinctExams(){
        if (exams == null) {
            exams = new MutableLiveData<>();
        }
        // Runs even when the LiveData already exists, so a repeat call either re-publishes the
        // cached list or retries a request that earlier produced null or an empty list.
        FetchExams(exams);
        return exams;
    }

    /**
     * Takes examId before index, while FetchJobData takes index first. The arguments are swapped
     * on the way through, so callers must follow this method's order.
     */
    public MutableLiveData<JobNotificationResponse> getJobNotification(int examId,int index){
        final MutableLiveData<JobNotificationResponse> list = new MutableLiveData<>();
        FetchJobData(index,examId,list);
        return list;
    }

    void FetchNotes(int index, MutableLiveData<ExamNotesResponse> notes, String examId){
        apiInterface
                .getExamNotes(AppUtil.getHeadersWithAuth(),index,examId)
                .enqueue(new Callback<ExamNotesResponse>() {
                    @Override
                    public void onResponse(Call<ExamNotesResponse> call, Response<ExamNotesResponse> response) {
                        notes.setValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<ExamNotesResponse> call, Throwable t) {
                        notes.setValue(null);
                    }
                });
    }

    void FetchExams(MutableLiveData<DistinctExamsResponse> exams){
        // Reuse already loaded exams instead of fetching them again
        if (exams.getValue() != null && exams.getValue().getData() != null && exams.getValue().getData().size() > 0){
            // Setting the same object again still notifies active observers, so a caller of
            // getDistinctExams gets a fresh emission without a request.
            exams.setValue(exams.getValue());
            return;
        }
        apiInterface
                .getDistinctExams(AppUtil.getHeadersWithAuth())
                .enqueue(new Callback<DistinctExamsResponse>() {
                    @Override
                    public void onResponse(Call<DistinctExamsResponse> call, Response<DistinctExamsResponse> response) {
                        exams.setValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<DistinctExamsResponse> call, Throwable t) {
                        // Storing null on failure clears the cached list, so the next
                        // getDistinctExams call goes back to the network.
                        exams.setValue(null);
                    }
                });
    }

    void FetchJobData(int index,int examId,MutableLiveData<JobNotificationResponse> list){
        apiInterface
                .getJobNotification(AppUtil.getHeadersWithAuth(),index,examId)
                .enqueue(new Callback<JobNotificationResponse>() {
                    @Override
                    public void onResponse(Call<JobNotificationResponse> call, Response<JobNotificationResponse> response) {
                        list.setValue(response.body());
                    }

                    @Override
                    public void onFailure(Call<JobNotificationResponse> call, Throwable t) {
                        list.setValue(null);
                    }
                });
    }
}
