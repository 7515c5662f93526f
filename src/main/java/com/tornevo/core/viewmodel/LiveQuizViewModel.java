/*
 * Watches a live quiz node in Firebase Realtime Database and records the user's quiz attempts
 * under it, while local quiz progress is kept in the inherited shared preferences. fetchLiveQuiz
 * attaches a listener to livequiz/<videoId> and stores it in the valueEventListener field, and
 * removeVideoStatusListener later detaches it using that field, so the caller must pass the same
 * id to both. The field holds only the most recently created listener.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tornevo.core.listener.LiveQuizListener;
import com.tornevo.core.model.LiveQuizResponseModel;
import com.tornevo.core.model.LiveQuizSubmitAnswerModel;
import com.tornevo.core.utils.AppUtil;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import timber.log.Timber;

public class LiveQuizViewModel extends CustomViewModel {
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://live-app-db.example/");
    private DatabaseReference databaseReference = firebaseDatabase.getReference();
    private ValueEventListener valueEventListener;

    public LiveQuizViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchLiveQuiz(final LiveQuizListener liveQuizListener, String videoId) {
        Timber.e("VideoId : "+ videoId);

        // Firebase calls onDataChange once with the current value when the listener is attached
        // and again on every change until it is removed.
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if(snapshot.getValue()==null){
                    Timber.e("No Live Quiz Found");
                    // A missing or deleted quiz node hides the quiz layout, so removing the node
                    // on the server closes the quiz on the client.
                    liveQuizListener.hideQuizLayout();
                }
                else {
                    Timber.e("Hi");
                    LiveQuizResponseModel model = snapshot.getValue(LiveQuizResponseModel.class);
                    liveQuizListener.setQuizLayout(model);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Timber.e("onCancelled : "+error.toString());
            }
        };
        databaseReference.child("livequiz").child(videoId).addValueEventListener(valueEventListener);
    }

    public void submitAnswer(final LiveQuizListener liveQuizListener, String quizId, String questionId) {
        // A null or empty questionId skips the write entirely.
        if(!AppUtil.isNullOrEmpty(questionId)) {
            // The attempt carries the logged-in user's id, user name, name, email and number, plus
            // the current epoch milliseconds as its timestamp.
            LiveQuizSubmitAnswerModel answerModel = new LiveQuizSubmitAnswerModel(getLoginManager().getUserId(), getLoginManager().getUserName(), getLoginManager().getName(), getLoginManager().getEmailId(), getLoginManager().getNumber(), System.currentTimeMillis());
            Timber.e(answerModel.toString()+" , Quiz Id : "+quizId+" , Question Id : "+questionId);
            // push() creates a new unique child key, so each submission becomes a separate entry
            // under attempts/<questionId> instead of overwriting earlier ones.
            databaseReference.child("livequiz").child(quizId).child("attempts").child(questionId).push().setValue(answerModel).addOnCompleteListener(task -> {
                Timber.e("Task Successful : "+task.isSuccessful());
                if(task.isSuccessful()){
                    Timber.e("Task Successful");
                }
            }).addOnFailureListener(e -> Timber.e(e.getMessage()));
        }
    }

    public void setLiveQuizLastQuestionId(String questionId){
        getEditor().putString("LIVE_QUIZ_LAST_QUESTION_ID",questionId);
        getEditor().commit();
    }

    public String getLiveQuizLastQuestionId(){
        return getSharedPreferences().getString("LIVE_QUIZ_LAST_QUESTION_ID","");
    }

    public void setLiveQuizLastSelectedAnswer(int position){
        getEditor().putInt("LIVE_QUIZ_LAST_SELECTED_ANSWER",position);
        getEditor().commit();
    }

    public int getLiveQuizLastSelectedAnswer(){
        // -1 means no answer position has been stored.
        return getSharedPreferences().getInt("LIVE_QUIZ_LAST_SELECTED_ANSWER",-1);
    }

    /**
     * The path must match the id given to fetchLiveQuiz, or the listener stays attached.
     */
    public void removeVideoStatusListener(String quizId) {
        if(valueEventListener!=null) {
            databaseReference.child("livequiz").child(quizId).removeEventListener(valueEventListener);
        }
    }

    public void setCurrentLiveQuizID(String quizID) {
        getEditor().putString("CURRENT_LIVE_QUIZ_ID",quizID);
        getEditor().commit();
    }

    public String getCurrentLiveQuizID(){
        // A default of "-1" means no current quiz id has been saved.
        return getSharedPreferences().getString("CURRENT_LIVE_QUIZ_ID","-1");
    }

    public void setRightAnswerCount(int count) {
        getEditor().putInt("LIVE_QUIZ_RIGHT_ANSWER_COUNT",count);
        getEditor().commit();
    }

    public int getRightAnswerCount(){
        return getSharedPreferences().getInt("LIVE_QUIZ_RIGHT_ANSWER_COUNT",0);
    }
}
