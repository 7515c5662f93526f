/*
 * Fetches the concepts for one course, subject and topic. It hands them, or an error code, to an
 * AllConceptListener through handleError.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tornevo.core.communication.AllConceptsResponse;
import com.tornevo.core.listener.AllConceptListener;
import com.tornevo.core.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AllConceptViewModel extends CustomViewModel{



    public AllConceptViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchAllConcepts(String course_id, String subject_id, String topic_id, AllConceptListener allConceptListener) {
        // Without a network the request is never made, and code 1001 is reported instead.
        if(AppUtil.isNetworkAvailable(getApplication())){
            // The three ids are sent as one map under the keys courseid, subjectid and topicid.
            Map<String, String> map = new HashMap<>();
            map.put("courseid",course_id);
            map.put("subjectid",subject_id);
            map.put("topicid",topic_id);
            getApi().getAllConcepts(map).enqueue(new Callback<AllConceptsResponse>() {
                @Override
                public void onResponse(Call<AllConceptsResponse> call, Response<AllConceptsResponse> response) {
                    Timber.e("fetchAllConcepts Code :%s",response.code());
                    if(response.isSuccessful() && response.code() < 300){
                        // A success with null or empty data is reported as 404, so the listener
                        // gets either a non-empty list or an error, never both.
                        if(response.body().getData()!=null && !response.body().getData().isEmpty()) {
                            Timber.e("fetchAllConcepts Code :%s",response.code());
                            allConceptListener.setView(response.body().getData());
                        } else handleError(allConceptListener,404);
                    }else {
                        handleError(allConceptListener,response.code());
                    }
                }

                @Override
                public void onFailure(Call<AllConceptsResponse> call, Throwable t) {
                    // Any transport failure is reported as 500, whatever the throwable.
                    handleError(allConceptListener, 500);
                }
            });
        } else {
            handleError(allConceptListener,1001);
        }
    }
}
