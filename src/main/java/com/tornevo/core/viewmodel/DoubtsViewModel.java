/*
 * Bridges the doubt screens to a Firebase-backed manager. It posts doubts, attaches answers to
 * doubts, deletes doubts, hands out LiveData for doubt lists, comments and exams, and uploads
 * images to Firebase Storage. Init must run first, because it sets the manager, the preferences
 * and the flag that the other methods read; calls made before it hit null fields. Doubt and
 * comment payloads used when posting are read back as JSON from app preferences with Gson. Image
 * uploads report through a single LiveData field kept for the life of the view model.
 */
package com.tornevo.core.viewmodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tornevo.core.fragment.DoubtFragment;
import com.tornevo.core.firebase.FireBaseDatabaseManager;
import com.tornevo.core.listener.CommentListener;
import com.tornevo.core.listener.DoubtAnswerSubmitListener;
import com.tornevo.core.model.DoubtCommentModel;
import com.tornevo.core.model.DoubtsModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public  class DoubtsViewModel extends ViewModel {

  private FireBaseDatabaseManager fireBaseDatabaseManager;

  private MutableLiveData<List<DoubtsModel>> doubtLiveData;

  private MutableLiveData<List<DoubtCommentModel>> allComments;

  private MutableLiveData<List<String>> exams;

  /**
   * Created once and reused for every upload, so an observer sees a storage path after each
   * success and null after each failure.
   */
  private MutableLiveData<String> isImageUploaded = new MutableLiveData<>();
  
  private SharedPreferences sharedPreferences;

  /**
   * Set in Init; getAllDoubts uses it to choose between querying only the signed-in user's doubts
   * and querying all doubts.
   */
  boolean isMyDoubts;

  public void Init(boolean isMyDoubts,Context context){
    this.fireBaseDatabaseManager = FireBaseDatabaseManager.getInstance(context);
    this.isMyDoubts = isMyDoubts;
    this.sharedPreferences = AppUtil.getAppPreferences(context);
  }


  public void pushUserDetails(){
    fireBaseDatabaseManager.pushUserDetails(LoginManager.getInstance().getUserId());
  }

  public void getUserDetails(){
    fireBaseDatabaseManager.getUserDetails();
  }

  /**
   * The doubt sent to the manager is the one Gson reads from the DOUBT_MODEL preference, and the
   * comment listener passed along is null.
   */
  public void postDoubt(DoubtsModel doubtsModel,DoubtAnswerSubmitListener answerSubmitListener){
    String d = sharedPreferences.getString("DOUBT_MODEL","");
    Type type = new TypeToken<DoubtsModel>() {
    }.getType();
    Gson gson = new Gson();
    DoubtsModel model = gson.fromJson(d,type);
    fireBaseDatabaseManager.pushToAllDoubts(model,answerSubmitListener,null);

  }

  /**
   * Stamps the answer as unapproved (flag 0) with the current time, the signed-in user and the
   * doubt's id, and saves it. It then increments the doubt's comment count and pushes the doubt
   * again.
   */
  public void SubmitAnswer(DoubtCommentModel model,DoubtsModel doubtsModel
  ,DoubtAnswerSubmitListener answerSubmitListener,CommentListener commentListener){
    model.setApprovalFlag(0);
    model.setCommentTimeStamp(System.currentTimeMillis());
    model.setUserId(LoginManager.getInstance().getUserId());
    model.setUserName(LoginManager.getInstance().getName());
    model.setDoubtId(doubtsModel.getDoubtId());
    fireBaseDatabaseManager.SaveComment(model,answerSubmitListener,commentListener);
    
    // If a COMMENT_MODEL preference is stored, the comment deserialized from it replaces model
    // from here on. That copy, not the one just saved, is what gets attached to the doubt below.
    String d = sharedPreferences.getString("COMMENT_MODEL","");
    if (d != null && !d.isEmpty()) {
      Type type = new TypeToken<DoubtCommentModel>() {
      }.getType();
      Gson gson = new Gson();
      DoubtCommentModel commentModel = gson.fromJson(d, type);
      model = commentModel;
    }

    // Only a doubt with no comments gets its list rebuilt. With totalComments 0 the list becomes
    // [model] and the count 1; with totalComments 3 the list is left as is and the count becomes
    // 4.
    if (doubtsModel.getTotalComments()==0){
       doubtsModel.setAllComments(new ArrayList<>());
       doubtsModel.getAllComments().add(model);
    }

    doubtsModel.setTotalComments(doubtsModel.getTotalComments()+1);
    fireBaseDatabaseManager.pushToAllDoubts(doubtsModel,answerSubmitListener,commentListener);
  }

  public void deleteDoubt(Context context,String key,DoubtAnswerSubmitListener answerSubmitListener,
                          CommentListener commentListener){
    fireBaseDatabaseManager.deleteDoubt(context ,key,answerSubmitListener,commentListener);
  }

  /**
   * The flag from Init picks the query. The returned LiveData is also kept in doubtLiveData, and
   * each call replaces it with a new one.
   */
  public LiveData<List<DoubtsModel>> getAllDoubts(String filter,String courseID) {
    MutableLiveData<List<DoubtsModel>> mutableLiveData;
    if (isMyDoubts){
      mutableLiveData = fireBaseDatabaseManager.getAllMyDoubts(LoginManager.getInstance().getUserId(),filter,courseID);
    } else {
      mutableLiveData = fireBaseDatabaseManager.GetAllDoubts(filter,courseID);
    }
    doubtLiveData = mutableLiveData;
    return mutableLiveData;
  }

  public LiveData<List<DoubtCommentModel>> getAllComments(String doubtKey){

    allComments = fireBaseDatabaseManager.GetAllComments(doubtKey);
    return allComments;
  }

  /**
   * Starts an upload and returns the shared field at once; the value arrives later from the upload
   * listeners.
   */
  public LiveData<String> isImageUploaded(Context context,Uri file){
    uploadImage(file,context,isImageUploaded);
    return isImageUploaded;
  }

  public LiveData<List<String>> getAllExams(){
    exams = fireBaseDatabaseManager.getAllExams();
    return exams;
  }

  /**
   * The picked image comes back to the activity's onActivityResult under
   * DoubtFragment.PICK_IMAGE_REQUEST.
   */
  public void SelectImage(Activity activity) {
    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    activity.startActivityForResult(Intent.createChooser(intent,"Select Image from here..."),DoubtFragment.PICK_IMAGE_REQUEST);
  }


  /**
   * A null filePath does nothing: no dialog is shown and no value is posted.
   */
  public void uploadImage(Uri filePath, Context context, MutableLiveData<String> isImageUploaded) {
    if(filePath != null)
    {
      final ProgressDialog progressDialog = new ProgressDialog(context);
      progressDialog.setTitle("Uploading...");
      progressDialog.show();

      StorageReference storageReference = fireBaseDatabaseManager.getStorageReference();
      // A random UUID name keeps each upload from overwriting earlier ones under
      // sample_academy/images.
      StorageReference ref = storageReference.child("sample_academy").child("images/" + UUID.randomUUID().toString());
      // Success reports this storage path, not a download URL.
      String finalKey = ref.getPath();
      ref.putFile(filePath)
          .addOnSuccessListener(taskSnapshot -> {
                    progressDialog.dismiss();
                    isImageUploaded.setValue(finalKey);
                  }
          )
          .addOnFailureListener(e -> {
                    progressDialog.dismiss();
                    isImageUploaded.setValue(null);
                    Toast.makeText(context,"Error Uploading Image", Toast.LENGTH_SHORT).show();
                  }
          )
          .addOnProgressListener(snapshot -> {
        // For example, 512 of 2048 bytes gives 25.0, shown as "Uploaded 25%" after the int cast
        // drops any fraction.
        double progress
            = (100.0
            * snapshot.getBytesTransferred()
            / snapshot.getTotalByteCount());
        progressDialog.setMessage(
            "Uploaded "
                + (int)progress + "%");
      });
    }
  }


}
