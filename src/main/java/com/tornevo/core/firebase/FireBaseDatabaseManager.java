/*
 * Reads and writes the app's Firebase Realtime Database data: doubts, their comments, the exam
 * list, live class chat, live viewer presence and help chats with an admin. A single shared
 * instance, built from a Context, holds references to fixed top-level nodes. Each read returns an
 * empty MutableLiveData at once and fills it later from a listener callback. The comment, live
 * chat and admin chat listeners are kept in fields, and each new subscription replaces the
 * previous one. The filtered live chat list is also cached as JSON in SharedPreferences under
 * COMMENT_LIST, which getComments and getCommentsSize read back.
 */
package com.tornevo.core.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import com.tornevo.core.listener.CommentListener;
import com.tornevo.core.listener.DoubtAnswerSubmitListener;
import com.tornevo.core.model.AdminUserChatModel;
import com.tornevo.core.model.ChatUserDetails;
import com.tornevo.core.model.DoubtCommentModel;
import com.tornevo.core.model.DoubtsModel;
import com.tornevo.core.model.LiveUserModel;
import com.tornevo.core.model.UserDetailModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class FireBaseDatabaseManager {

    private final String TAG = "FireBaseDatabaseManager";
    private FirebaseDatabase firebaseDatabase;
    /**
     * Built from the same URL as firebaseDatabase, so the YOUTUBEDATA and HELPCHATS nodes sit in
     * the same database as the doubt nodes.
     */
    private FirebaseDatabase youtubeDatabase;
    FirebaseStorage storage;
    StorageReference storageReference;
    private SharedPreferences sharedpreferences;
    /**
     * One editor is shared by every method that writes COMMENT_LIST. commit() writes
     * synchronously, so a read right after a write sees the new value.
     */
    private SharedPreferences.Editor editor;
    /**
     * Created on the first getInstance call and reused after that. Every listener field below is
     * therefore shared across all callers.
     */
    private static FireBaseDatabaseManager Instance;
    private DatabaseReference databaseReferenceAllDoubts;
    private DatabaseReference ref;
    private DatabaseReference databaseReferenceUserDoubts;
    private DatabaseReference databaseReferenceUserDetails;
    private DatabaseReference databaseReferenceAllComments;
    private DatabaseReference databaseReferenceExams;
    private DatabaseReference databaseReferenceYoutubeChat;
    private DatabaseReference databaseReferenceAdminUser;

    private final String ALL_DOUBTS = "allDoubts";
    private final String USER_DOUBTS = "userDoubts";
    private final String USER_DETAILS = "userDetails";
    private final String ALL_COMMENTS = "allComments";
    private final String YOUTUBEDATA = "youtubedata";
    private final String HELPCHATS = "helpChats";

    /**
     * At most one listener of each kind is kept. A new subscription detaches the stored one before
     * it replaces the field.
     */
    private ValueEventListener commentListener;
    private ValueEventListener youtubeChatListener;
    private ValueEventListener adminUserChatListener;
    /**
     * The chat node the current youtubeChatListener was attached under, so a later subscription
     * can detach it from that node.
     */
    private String youtubeChatNodeId;

    private final String EXAMS = "exams";
    private final String LIVE_VIEW_DATA = "LiveViewData";

    private DatabaseReference databaseReferenceLiveViewData;

    private FireBaseDatabaseManager(Context context) {
        firebaseDatabase = FirebaseDatabase.getInstance("https://app-db.example/");
        youtubeDatabase = FirebaseDatabase.getInstance("https://app-db.example/");
        storage = FirebaseStorage.getInstance();

        storageReference = storage.getReference();

        // The preferences hold the COMMENT_LIST cache used by getClassAllComments, getComments and
        // getCommentsSize.
        sharedpreferences = AppUtil.getAppPreferences(context);
        editor = sharedpreferences.edit();
        databaseReferenceAllDoubts = firebaseDatabase.getReference().child(ALL_DOUBTS);
        databaseReferenceUserDoubts = firebaseDatabase.getReference().child(USER_DOUBTS);
        databaseReferenceUserDetails = firebaseDatabase.getReference().child(USER_DETAILS);
        databaseReferenceAllComments = firebaseDatabase.getReference().child(ALL_COMMENTS);
        databaseReferenceExams = firebaseDatabase.getReference().child(EXAMS);
        databaseReferenceYoutubeChat = youtubeDatabase.getReference().child(YOUTUBEDATA);
        databaseReferenceAdminUser = youtubeDatabase.getReference().child(HELPCHATS);
        databaseReferenceLiveViewData = firebaseDatabase.getReference().child(LIVE_VIEW_DATA);
    }

    /**
     * The context is used only on the first call. Later calls return the existing object whatever
     * context they pass.
     */
    public static FireBaseDatabaseManager getInstance(Context context) {
        if (Instance == null) {
            Instance = new FireBaseDatabaseManager(context);
        }
        return Instance;
    }
    public StorageReference getStorageReference(){
       return storageReference;
    }

    /**
     * push().getKey() makes a new unique key on the client without writing anything, and it is
     * used only when the model has no id yet. The doubt is then written to allDoubts/<id> and to
     * userDoubts/<userId>/<id>. The refresh listeners wait only on the allDoubts write.
     */
    public void pushDoubts(DoubtsModel modelDoubts, DoubtAnswerSubmitListener listener, CommentListener commentlistener) {
        String id = databaseReferenceAllDoubts.push().getKey();
        if (modelDoubts.getDoubtId() == null)
            modelDoubts.setDoubtId(id);
        pushToAllDoubts(modelDoubts, listener, commentlistener);
        // The owner comes from LoginManager, not from the model, so the copy is filed under the
        // signed-in user.
        pushToUserDoubts(modelDoubts, modelDoubts.getDoubtId(), LoginManager.getInstance().getUserId());
    }

    public void pushToAllDoubts(DoubtsModel modelDoubts, DoubtAnswerSubmitListener listener, CommentListener commentlistener) {
        // A fallback key is generated here too, so the method also works when called directly with
        // a model that has no id.
        String id = modelDoubts.getDoubtId() != null ? modelDoubts.getDoubtId() : databaseReferenceUserDetails.push().getKey();
        modelDoubts.setDoubtId(id);
        // setValue replaces the whole node, so pushing a model with an existing id overwrites that
        // doubt completely. The listeners are called only on success, and nothing is reported on
        // failure.
        databaseReferenceAllDoubts.child(id).setValue(modelDoubts).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                if (listener != null)
                    listener.refreshData();
                if (commentlistener != null)
                    commentlistener.refreshData();
            }
        });
    }

    /**
     * Removes only allDoubts/<id>. The copy under userDoubts is left in place. The toast and
     * refreshes run only on success.
     */
    public void deleteDoubt(Context context, String id, DoubtAnswerSubmitListener listener, CommentListener commentlistener) {
        databaseReferenceAllDoubts.child(id).removeValue().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Toast.makeText(context, "Doubt deleted Successfully", Toast.LENGTH_SHORT).show();
                if (listener != null)
                    listener.refreshData();
                if (commentlistener != null)
                    commentlistener.refreshData();
            }
        });
    }

    /**
     * push() gives each comment its own key under allComments, so saving the same model twice
     * makes two entries. The listener parameters are not called here, and the result is only
     * logged.
     */
    public void SaveComment(DoubtCommentModel commentModel, DoubtAnswerSubmitListener listener, CommentListener commentlistener) {
        databaseReferenceAllComments.push().setValue(commentModel).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Timber.e("Comment Saved");
            } else
                Timber.e("Error Saving Comment: %s", task.getException().getMessage());
        });
    }

    /**
     * The returned LiveData starts with no value until the single read in getAllComments
     * completes.
     */
    public MutableLiveData<List<DoubtCommentModel>> GetAllComments(String id) {
        MutableLiveData<List<DoubtCommentModel>> comments = new MutableLiveData<>();
        getAllComments(comments, id);
        return comments;
    }

    /**
     * Each message is added under youtubedata/<classID> with a push key. Push keys sort in
     * creation order, which the limitToLast queries in getClassAllComments depend on.
     */
    public void pushToAllLiveData(LiveUserModel modelDoubts, String classID) {
        Timber.e("pushToAllLiveData : "+modelDoubts.toString());
        databaseReferenceYoutubeChat.child(classID).push().setValue(modelDoubts).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
            }
        });
    }

    /**
     * Attaches a continuous listener, so observers get a fresh list on every change under the chat
     * node. Any earlier live chat listener is detached first, so only one class chat is observed
     * at a time.
     */
    public MutableLiveData<List<LiveUserModel>> getClassAllComments(String id, String userFlag, String userId) {
        Timber.e(": %s", id);
        MutableLiveData<List<LiveUserModel>> liveclasscomment = new MutableLiveData<>();
        if (youtubeChatListener != null)
            this.removeYoutubeChatListener(youtubeChatNodeId);
        youtubeChatListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<LiveUserModel> comments = new ArrayList<>();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    LiveUserModel model = dataSnapshot.getValue(LiveUserModel.class);
                    Timber.e("Comment - %s", model.toString());
                    // Messages are filtered again on the client, so only userFlag "0" ever reaches
                    // the list. With userFlag "2" the query selects the user's messages by userId,
                    // but a message of theirs whose userFlag is "1" is still dropped here. A null
                    // userFlag is dropped too.
                    if (model.getUserFlag() != null && model.getUserFlag().equalsIgnoreCase("0")) {
                        comments.add(model);
                    }
                }
                // The list replaces the previous value as a whole, so observers always see the
                // current last-30 window and not a diff.
                liveclasscomment.setValue(comments);
                Gson gson = new Gson();
                // The cache is overwritten with the latest filtered list each time, discarding
                // anything getComments appended before.
                editor.putString("COMMENT_LIST", gson.toJson(comments));
                editor.commit();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        };
        // Recorded after the listener is built, so the next call can detach this listener from the
        // right node.
        youtubeChatNodeId = id;
        // Status "2" limits the chat to the given user's own messages
        if ("2".equals(userFlag)) {
            // The query takes the last 30 children that match the equalTo condition under this
            // class node.
            databaseReferenceYoutubeChat.child(id).limitToLast(30).orderByChild("userId").equalTo(userId).addValueEventListener(youtubeChatListener);
        } else {
            databaseReferenceYoutubeChat.child(id).limitToLast(30).orderByChild("userFlag").equalTo("0").addValueEventListener(youtubeChatListener);
        }
        return liveclasscomment;
    }



    /**
     * Reads the cached list, appends the given model, writes the list back and returns it. For
     * example, a cache of 3 messages returns and stores 4. With no cache yet, the result holds
     * only the new model.
     */
    public ArrayList<LiveUserModel> getComments(LiveUserModel model) {

        Gson gson = new Gson();
        Type userListType = new TypeToken<ArrayList<LiveUserModel>>() {
        }.getType();
        // getString returns null when COMMENT_LIST was never written, and Gson then gives null,
        // which the next check replaces with an empty list.
        ArrayList<LiveUserModel> userArrayList = gson.fromJson(sharedpreferences.getString("COMMENT_LIST", null), userListType);
        if (userArrayList == null) {
            userArrayList = new ArrayList<>();
        }
        userArrayList.add(model);
        Gson newgson = new Gson();
        editor.putString("COMMENT_LIST", newgson.toJson(userArrayList));
        editor.commit();
        return userArrayList;
    }

    /**
     * Counts the cached messages by parsing the whole JSON. It returns 0 when nothing is cached.
     */
    public int getCommentsSize() {

        Gson gson = new Gson();
        Type userListType = new TypeToken<ArrayList<LiveUserModel>>() {
        }.getType();
        ArrayList<LiveUserModel> userArrayList = gson.fromJson(sharedpreferences.getString("COMMENT_LIST", null), userListType);
        if (userArrayList == null) {
            userArrayList = new ArrayList<>();
        }

        return userArrayList.size();
    }

    /**
     * Does a one-time read of comments whose doubtId equals id, limited to the last 50 matches.
     * Only comments with approvalFlag 0 are delivered.
     */
    void getAllComments(MutableLiveData<List<DoubtCommentModel>> comments, String id) {
        List<DoubtCommentModel> doubtCommentModelList = new ArrayList<>();
        // Detaches any stored comment listener before this call replaces the field.
        if (commentListener != null)
            removeCommentListener();
        commentListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // i counts every child read, including those skipped or filtered out, so the
                // logged total can exceed the delivered list size.
                int i = 0;
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    i++;
                    Timber.e(dataSnapshot.toString());
                    // A child that fails to map or logs a null model throws here and is skipped,
                    // so the rest of the comments still load.
                    try {
                        DoubtCommentModel model = dataSnapshot.getValue(DoubtCommentModel.class);
                        Timber.e("getAllComments " + i + " : " + model.toString());
                        if (model.getApprovalFlag() == 0)
                            doubtCommentModelList.add(model);
                    } catch (Exception e) {
                    }
                }
                Timber.e("getAllComments : " + i);
                comments.setValue(doubtCommentModelList);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Observers receive null on cancellation but an empty list when nothing matches,
                // so they must handle both.
                comments.setValue(null);
            }
        };
        databaseReferenceAllComments.orderByChild("doubtId").equalTo(id).limitToLast(50).addListenerForSingleValueEvent(commentListener);
    }

    /**
     * Does nothing when no live chat listener is stored. Clearing the field lets the next
     * subscription skip the removal.
     */
    public void removeYoutubeChatListener(String nodeId) {
        Timber.e("%s", nodeId);
        if (youtubeChatListener != null) {
            databaseReferenceYoutubeChat.child(nodeId).removeEventListener(youtubeChatListener);
            youtubeChatListener = null;
        }
    }

    /**
     * Does nothing when no comment listener is stored. Otherwise it detaches it and clears the
     * field.
     */
    public void removeCommentListener() {
        if (commentListener != null) {
            databaseReferenceAllComments.removeEventListener(commentListener);
            commentListener = null;
        }
    }

    /**
     * Stores the full doubt under userDoubts/<userId>/<id> and replaces any earlier copy there.
     */
    public void pushToUserDoubts(DoubtsModel modelDoubts, String id, String userId) {
        databaseReferenceUserDoubts.child(userId).child(id).setValue(modelDoubts).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
            }
        });
    }

    /**
     * Builds the profile from LoginManager's current values and writes it to userDetails/<id>,
     * replacing the whole node. The key is the given id, while the userId field inside comes from
     * LoginManager.
     */
    public void pushUserDetails(String id) {
        UserDetailModel model = new UserDetailModel();
        model.setEmail(LoginManager.getInstance().getEmailId());
        model.setUserId(LoginManager.getInstance().getUserId());
        model.setPhone(LoginManager.getInstance().getNumber());
        model.setUsername(LoginManager.getInstance().getUserName());
        model.setName(LoginManager.getInstance().getName());
        DatabaseReference keyValue = databaseReferenceUserDetails.child(id);
        keyValue.setValue(model).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Timber.e("Created new Entry Successfully");
            }
        });
    }

    /**
     * A filter that is null, empty or "all" in any letter case loads every doubt. Any other value
     * is matched exactly against examName on the server.
     */
    public MutableLiveData<List<DoubtsModel>> GetAllDoubts(String filter, String courseID) {
        MutableLiveData<List<DoubtsModel>> doubtList = new MutableLiveData<>();
        if (filter == null || filter.isEmpty() || filter.toLowerCase().equals("all"))
            getAllDoubts(doubtList, courseID);
        else
            getFilteredDoubts(doubtList, filter, courseID);
        return doubtList;
    }

    /**
     * Both branches query by the given user id. A filter other than "all" is then applied on the
     * client against examName.
     */
    public MutableLiveData<List<DoubtsModel>> getAllMyDoubts(String id, String filter, String courseID) {
        MutableLiveData<List<DoubtsModel>> doubtList = new MutableLiveData<>();
        if (filter == null || filter.isEmpty() || filter.toLowerCase().equals("all"))
            getUserDoubts(doubtList, id, courseID);
        else
            getUserDoubts(doubtList, id, filter, courseID);
        return doubtList;
    }

    /**
     * Reads the whole allDoubts node once. Each doubt's id is set from its key, and only
     * approvalFlag 0 doubts are kept.
     */
    private void getAllDoubts(MutableLiveData<List<DoubtsModel>> doubtList, String courseID) {

        databaseReferenceAllDoubts.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<DoubtsModel> doubMod = new ArrayList<>();
                int i = 0;
                for (DataSnapshot ds : snapshot.getChildren()) {
                    i++;
                    DoubtsModel doubtsModel = ds.getValue(DoubtsModel.class);
                    doubtsModel.setDoubtId(ds.getKey());
                    Timber.e(doubtsModel.allString());
                    // Any approvalFlag other than 0 keeps the doubt out of the list.
                    if (doubtsModel.getApprovalFlag() == 0)
                        doubMod.add(doubtsModel);
                }
                Timber.e("getAllDoubts : " + i);
                // Children arrive in key order, which is creation order for push keys, so
                // reversing puts the newest doubt first. For example, keys A, B, C give C, B, A.
                Collections.reverse(doubMod);
                doubtList.setValue(doubMod);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // null signals a failed read, as opposed to an empty list when nothing matches.
                doubtList.setValue(null);
            }
        });
    }

    /**
     * The server returns only doubts whose examName equals filter exactly, with matches in key
     * order. The same approval filter and reversal as getAllDoubts then apply.
     */
    private void getFilteredDoubts(MutableLiveData<List<DoubtsModel>> doubtList, String filter, String courseID) {

        databaseReferenceAllDoubts.orderByChild("examName").equalTo(filter).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<DoubtsModel> doubMod = new ArrayList<>();
                int i = 0;
                for (DataSnapshot ds : snapshot.getChildren()) {
                    i++;
                    DoubtsModel doubtsModel = ds.getValue(DoubtsModel.class);
                    doubtsModel.setDoubtId(ds.getKey());
                    Timber.e(doubtsModel.allString());
                    if (doubtsModel.getApprovalFlag() == 0)
                        doubMod.add(doubtsModel);
                }
                Timber.e("getAllDoubts : " + i);
                Collections.reverse(doubMod);
                doubtList.setValue(doubMod);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                doubtList.setValue(null);
            }
        });
    }

    /**
     * Unlike getAllDoubts, the doubt id is not taken from the snapshot key here. Each model keeps
     * the doubtId stored inside it.
     */
    private void getUserDoubts(MutableLiveData<List<DoubtsModel>> doubtList, String id, String courseId) {
        databaseReferenceAllDoubts.orderByChild("userId").equalTo(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<DoubtsModel> doubMod = new ArrayList<>();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    DoubtsModel doubtsModel = ds.getValue(DoubtsModel.class);
                    Timber.e(doubtsModel.allString());
                    if (doubtsModel.getApprovalFlag() == 0)
                        doubMod.add(doubtsModel);
                }
                Collections.reverse(doubMod);
                doubtList.setValue(doubMod);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                doubtList.setValue(null);
            }
        });
    }

    /**
     * filter is non-null here because getAllMyDoubts uses this overload only for filters other
     * than null, empty or "all". The exam match is case-sensitive.
     */
    private void getUserDoubts(MutableLiveData<List<DoubtsModel>> doubtList, String id, String filter, String courseId) {

        databaseReferenceAllDoubts.orderByChild("userId").equalTo(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<DoubtsModel> doubMod = new ArrayList<>();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    DoubtsModel doubtsModel = ds.getValue(DoubtsModel.class);
                    Timber.e(doubtsModel.allString());
                    if (filter.equals(doubtsModel.getExamName()) && doubtsModel.getApprovalFlag() == 0)
                        doubMod.add(doubtsModel);
                }
                Collections.reverse(doubMod);
                doubtList.setValue(doubMod);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                doubtList.setValue(null);
            }
        });
    }

    /**
     * Reads the first userDetails record whose userId matches the signed-in user and only logs it.
     * Nothing is returned or stored.
     */
    public void getUserDetails() {
        Query query = databaseReferenceUserDetails.orderByChild("userId").equalTo(LoginManager.getInstance().getUserId()).limitToFirst(1);
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot ds : snapshot.getChildren()) {
                    Timber.e(ds.getKey() + " = " + ds.getValue().toString() + ", Ref = " + ds.getRef().toString());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        };
        query.addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * Each child of exams is read as a String, in key order. Observers get null if the read is
     * cancelled.
     */
    public MutableLiveData<List<String>> getAllExams() {
        MutableLiveData<List<String>> exams = new MutableLiveData<>();
        databaseReferenceExams.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<String> strings = new ArrayList<>();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    strings.add(ds.getValue(String.class));
                }
                exams.setValue(strings);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                exams.setValue(null);
            }
        });

        return exams;
    }
    /**
     * Marks the user as watching by writing true at LiveViewData/<videoID>/<userID>.
     * removeLiveUser deletes the same path.
     */
    public void setLiveUser(String videoID, String userID) {
        Timber.e("setLiveUser : Video ID "+videoID+" User ID "+userID);
        databaseReferenceLiveViewData.child(videoID).child(userID).setValue(true).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
            }
        });
    }
    public void removeLiveUser(String videoID, String userID) {
        Timber.e("removeLiveUser : Video ID "+videoID+" User ID "+userID);
            databaseReferenceLiveViewData.child(videoID).child(userID).removeValue().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
            }
        });
    }

    /**
     * Appends the message under helpChats/<userID>/chats with a new push key, so messages keep
     * creation order.
     */
    public void pushAdminUserChatModel(AdminUserChatModel model, String userID) {
        Timber.e("pushAdminUserChatModel : "+model.toString());
        databaseReferenceAdminUser.child(userID).child("chats").push().setValue(model).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
            }
        });
    }
    /**
     * updateChildren changes only readStatus, setting it to the string "1" and leaving the other
     * fields of that chat message as they are.
     */
    public void updateReadStatus(String userID,String id) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("readStatus", "1");
        databaseReferenceAdminUser.child(userID).child("chats").child(id).updateChildren(map).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
            }
        });
    }

    /**
     * Replaces helpChats/<userID>/userDetails as a whole with the given model.
     */
    public void pushChatUserDetails(ChatUserDetails model, String userID) {
        Timber.e("pushUserDetailsModel : "+model.toString());
        databaseReferenceAdminUser.child(userID).child("userDetails").setValue(model).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
            }
        });
    }
    /**
     * Delivers the raw snapshot of the user's chats on every change, so observers do their own
     * mapping. The query orders by postedAt and keeps the last 30. A second call detaches the
     * stored listener first.
     */
    public MutableLiveData<DataSnapshot> getAdminUserChats(String userID) {
        MutableLiveData<DataSnapshot> listMutableLiveData = new MutableLiveData<>();
        if (adminUserChatListener != null)
            this.removeAdminUserChatListener(userID);
        adminUserChatListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                listMutableLiveData.setValue(snapshot);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        };
        databaseReferenceAdminUser.child(userID).child("chats").limitToLast(30).orderByChild("postedAt").addValueEventListener(adminUserChatListener);
        return listMutableLiveData;
    }
    /**
     * Detaches the stored admin chat listener from helpChats/<nodeId>/chats and clears the field.
     * It does nothing if no listener is stored.
     */
    public void removeAdminUserChatListener(String nodeId) {
        if (adminUserChatListener != null) {
            databaseReferenceAdminUser.child(nodeId).child("chats").removeEventListener(adminUserChatListener);
            adminUserChatListener = null;
        }
    }
}
