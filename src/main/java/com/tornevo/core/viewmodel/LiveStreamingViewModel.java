/*
 * Serves the live video player: it fetches the stream quality options over the REST API and
 * watches a video's live status in Firebase Realtime Database. fetchStatus keeps its listener in
 * the valueEventListener field so that removeVideoStatusListener can detach it from the same
 * videoStatus/<videoId> path. The field holds only the latest listener, so the caller should pair
 * each fetchStatus call with one remove call for the same id.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tornevo.core.listener.LiveStreamingListener;
import com.tornevo.core.model.QualityResponseModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LiveStreamingViewModel extends CustomViewModel {
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://live-app-db.example/");
    private DatabaseReference databaseReference = firebaseDatabase.getReference();
    private ValueEventListener valueEventListener;

    public LiveStreamingViewModel(@NonNull Application application) {
        super(application);
    }

    public void getVideoQualities(String videoID, LiveStreamingListener liveStreamingListener) {
        getApi().getQualitiesForLiveVideo(videoID).enqueue(new Callback<QualityResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<QualityResponseModel> call, @NonNull Response<QualityResponseModel> response) {
                Timber.e("onResponse: "+response.body());
                // Only a successful response reaches the listener, while network failures and
                // error codes are ignored silently.
                if(response.isSuccessful()){
                    liveStreamingListener.setQuality(response.body().getData());
                }
            }

            @Override
            public void onFailure(@NonNull Call<QualityResponseModel> call, @NonNull Throwable t) {

            }
        });
    }

    public void fetchStatus(final LiveStreamingListener liveStreamingListener, String videoId) {
        Timber.e("VideoId : "+ videoId);

        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Timber.e("onDataChange");
                // A missing status node is only logged, so the listener keeps the last status it
                // received.
                if(snapshot.getValue()==null){
                    Timber.e("No Status Found");
                }
                else {
                    Timber.e(snapshot.getValue().toString());
                    // The raw value is passed on as its string form, whatever type is stored at
                    // the node.
                    liveStreamingListener.isLive(snapshot.getValue().toString());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Timber.e("onCancelled : "+error.toString());
            }
        };
        databaseReference.child("videoStatus").child(videoId).addValueEventListener(valueEventListener);
    }

    public void removeVideoStatusListener(String videoId) {
        if(valueEventListener!=null) {
            databaseReference.child("videoStatus").child(videoId).removeEventListener(valueEventListener);
        }
    }
}
