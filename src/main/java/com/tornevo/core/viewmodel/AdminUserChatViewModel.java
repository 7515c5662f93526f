/*
 * View model behind the help chat between a user and an admin. Reading, sending, marking messages
 * read and posting user details all go to the shared FireBaseDatabaseManager, keyed by the
 * logged-in user's id, so a user must be logged in. uploadImage stores a picked image in Firebase
 * Storage under a random name and reports its storage path to a callback. getSavedChat rebuilds
 * the chat list cached as JSON in shared preferences into display models.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.tornevo.core.firebase.FireBaseDatabaseManager;
import com.tornevo.core.listener.ImageUploadedListener;
import com.tornevo.core.model.AUUIChatModel;
import com.tornevo.core.model.AdminUserChatModel;
import com.tornevo.core.model.ChatUser;
import com.tornevo.core.model.ChatUserDetails;
import com.tornevo.core.utils.AppUtil;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AdminUserChatViewModel extends CustomViewModel {

    private FireBaseDatabaseManager databaseManager;

    public AdminUserChatViewModel(@NonNull Application application) {
        super(application);
        databaseManager = FireBaseDatabaseManager.getInstance(application);
    }

    public LiveData<DataSnapshot> getPreviousChats() {
        return databaseManager.getAdminUserChats(getLoginManager().getUserId());
    }

    public void sendMessage(AdminUserChatModel postModel) {
        databaseManager.pushAdminUserChatModel(postModel, getLoginManager().getUserId());
    }

    public void updateReadStatus(String key) {
        databaseManager.updateReadStatus(getLoginManager().getUserId(), key);
    }

    public void sendUserDetails(ChatUserDetails postModel) {
        databaseManager.pushChatUserDetails(postModel, getLoginManager().getUserId());
    }

    public void uploadImage(Uri filePath, Context context, ImageUploadedListener listener){
        // A null path does nothing: no dialog, no upload and no callback.
        if(filePath != null)
        {
            // Code for showing progressDialog while uploading
            ProgressDialog progressDialog
                    = new ProgressDialog(context);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            // A random UUID file name gives every upload its own object under the helpChat folder.
            StorageReference ref
                    = FireBaseDatabaseManager.getInstance(context).getStorageReference().child("aash_education").child("helpChat/"
                    + UUID.randomUUID().toString());

            // The storage path is taken before the upload starts. It is a path inside the bucket,
            // not a download link, and it is what the success callback receives.
            String url = ref.getPath();

            // adding listeners on upload
            // or failure of image
            ref.putFile(filePath)
                    .addOnSuccessListener(
                            taskSnapshot -> {

                                // Image uploaded successfully
                                // Dismiss dialog
                                progressDialog.dismiss();
                                listener.uploadedSuccessfully(url);

                            })

                    .addOnFailureListener(e -> {
                        // Error, Image not uploaded
                        progressDialog.dismiss();
                        // A failure reuses the success callback with an empty string, so listeners
                        // must treat an empty value as meaning no image.
                        listener.uploadedSuccessfully("");
                        Toast.makeText(context, "Error Uploading Image", Toast.LENGTH_SHORT).show();
                    })
                    .addOnProgressListener(
                            taskSnapshot -> {
                                // Uses double arithmetic, so 512 of 2048 bytes gives 25.0 and
                                // shows "Uploaded 25%". A zero total yields NaN or infinity
                                // instead of throwing.
                                double progress
                                        = (100.0
                                        * taskSnapshot.getBytesTransferred()
                                        / taskSnapshot.getTotalByteCount());
                                progressDialog.setMessage(
                                        "Uploaded " + (int) progress + "%");
                            });
        }
    }

    public List<AUUIChatModel> getSavedChat() {
        Type type = new TypeToken<List<AdminUserChatModel>>(){}.getType();
        // Cached chats are read as a JSON array of AdminUserChatModel stored under
        // ADMIN_USER_CHAT.
        List<AdminUserChatModel> list = new Gson().fromJson(getSharedPreferences().getString("ADMIN_USER_CHAT",""),type);

        List<AUUIChatModel> resultList;

        // A null or empty parsed list gives an empty list, so the method never returns null.
        if(AppUtil.isNullOrEmpty(list)) {
           resultList = new ArrayList<>();
        } else {
            resultList = new ArrayList<>();
            for (AdminUserChatModel model: list) {
                ChatUser user = new ChatUser(model.getUserId(),model.getUserName(),"");
                // Each cached entry becomes one display model, with a ChatUser built from the same
                // id and name.
                AUUIChatModel auuiChatModel = new AUUIChatModel(model.getUserId(),model.getUserName(),model.getUserComment(),model.getUserFlag(),
                        (Long) model.getPostedAt(),user,model.getUserEmail(),model.getUserPhone(),model.getReadStatus(),model.getImage());
                resultList.add(auuiChatModel);
            }
        }
        return resultList;
    }
}
