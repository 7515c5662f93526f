/*
 * Runs a ChatKit chat screen for the logged-in user, backed by Firebase through
 * AdminUserChatViewModel. onCreate sets up the binding and toolbar, two activity-scoped view
 * models, and a message adapter that loads images with Glide. It then sends the user's contact
 * details and observes previous chats, rebuilding the list on every snapshot. Typed text is sent
 * at once and shown locally; a picked image is uploaded first and only sent and shown once
 * uploadedSuccessfully is called. onDestroy removes the Firebase chat listener for this user.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.Appx;
import com.tornevo.core.R;
import com.tornevo.core.communication.GlideApp;
import com.tornevo.core.databinding.ActivityAdminUserChatBinding;
import com.tornevo.core.firebase.FireBaseDatabaseManager;
import com.tornevo.core.listener.ImageUploadedListener;
import com.tornevo.core.model.AUUIChatModel;
import com.tornevo.core.model.AdminUserChatModel;
import com.tornevo.core.model.ChatUser;
import com.tornevo.core.model.ChatUserDetails;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.viewmodel.AdminUserChatViewModel;
import com.tornevo.core.viewmodel.VideoRecordViewModel;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ServerValue;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AdminUserChatActivity extends CustomAppCompatActivity implements MessageInput.InputListener,
        MessageInput.AttachmentsListener, MessageInput.TypingListener, ImageUploadedListener {
    private ActivityAdminUserChatBinding binding;
    private LoginManager loginManager;
    private MessagesListAdapter<AUUIChatModel> adapter;
    private VideoRecordViewModel videoRecordViewModel;
    private AdminUserChatViewModel adminUserChatViewModel;
    /**
     * The logged-in user as a ChatUser, attached to every message this screen adds locally.
     */
    private ChatUser author;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before setContentView, and binding.toolbar is used right after.
        binding = ActivityAdminUserChatBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar.maintoolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Timber.e("NULL");
        }
        loginManager = LoginManager.getInstance();
        // ViewModelProviders.of(this) scopes both view models to this activity, so they survive
        // configuration changes.
        videoRecordViewModel = ViewModelProviders.of(this).get(VideoRecordViewModel.class);

        adminUserChatViewModel = ViewModelProviders.of(this).get(AdminUserChatViewModel.class);

        author = new ChatUser(loginManager.getUserId(), loginManager.getName(),
                loginManager.getPhoto());

        // Each url is first passed through AppUtil.firebaseStorageRefPath, and
        // DiskCacheStrategy.ALL keeps both the original and the transformed image in Glide's disk
        // cache.
        imageLoader = (imageView, url, payload) -> GlideApp.with(this)
                .load(AppUtil.firebaseStorageRefPath(url, this))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        // The sender id is the logged-in user's id, so ChatKit draws messages whose author has
        // this id as outgoing.
        adapter = new MessagesListAdapter<>(
                loginManager.getUserId(), imageLoader);

        // A date header reads "Today" or "Yesterday" where it applies, and otherwise a day, month
        // and year string.
        adapter.setDateHeadersFormatter(date -> {
            if (DateFormatter.isToday(date))
                return "Today";
            else if (DateFormatter.isYesterday(date))
                return "Yesterday";
            else
                return DateFormatter.format(date,
                        DateFormatter.Template.STRING_DAY_MONTH_YEAR);
        });
        binding.messagesList.setAdapter(adapter);

        // Called only after the adapter is attached, because the chat observer writes into it; the
        // input listeners are registered last.
        initializeUser();
        loadUpChat();

        binding.input.setInputListener(this);
        binding.input.setTypingListener(this);
        binding.input.setAttachmentsListener(this);

    }

    /**
     * Takes the name from getUserName, whereas the author object built in onCreate uses getName.
     */
    private void initializeUser() {
        ChatUserDetails chatUserDetails = new ChatUserDetails();
        chatUserDetails.setEmail(loginManager.getEmailId());
        chatUserDetails.setName(loginManager.getUserName());
        chatUserDetails.setPhone(loginManager.getNumber());
        adminUserChatViewModel.sendUserDetails(chatUserDetails);
    }

    private void loadUpChat() {
        // The observer runs for each snapshot that is emitted, not just once, so the read-status
        // updates below repeat on later snapshots.
        adminUserChatViewModel.getPreviousChats().observe(this, snapshot -> {
            List<AdminUserChatModel> adminUserChatModels = new ArrayList<>();
            for (DataSnapshot ds : snapshot.getChildren()) {
                AdminUserChatModel chat = ds.getValue(AdminUserChatModel.class);
                // Only messages with user flag "0" are kept. A message posted while isUserBlocked
                // is true carries flag "1", so it is left out of the rebuilt list.
                if (chat.getUserFlag() != null && chat.getUserFlag().equalsIgnoreCase("0")) {
                    //Admin Sent Messages
                    if (!chat.getUserId().equals(loginManager.getUserId())) {
                        chat.setReadStatus("1");
                        Timber.e("Key - %s", ds.getKey());
                        adminUserChatViewModel.updateReadStatus(ds.getKey());
                    }
                    adminUserChatModels.add(chat);
                }
            }
            Timber.e("getAdminUserChats : %s", adminUserChatModels.toString());
            // A snapshot with no qualifying messages leaves the adapter's current items untouched
            // instead of clearing them.
            if (!AppUtil.isNullOrEmpty(adminUserChatModels)) {
                adapter.clear();
                List<AUUIChatModel> auuiChatModels = new ArrayList<>();
                for (AdminUserChatModel auuiTemp : adminUserChatModels) {
                    ChatUser chatUser = new ChatUser(auuiTemp.getUserId(),
                            auuiTemp.getUserName(), "");
                    // postedAt is written as ServerValue.TIMESTAMP but read back as a number, so
                    // it is cast to Long here.
                    auuiChatModels.add(new AUUIChatModel(auuiTemp.getUserId(), auuiTemp.getUserName(),
                            auuiTemp.getUserComment(), auuiTemp.getUserFlag(),
                            (Long) auuiTemp.getPostedAt(), chatUser,
                            auuiTemp.getUserEmail(), auuiTemp.getUserPhone(),
                            auuiTemp.getReadStatus(), auuiTemp.getImage()));
                }
                // With reverse set to true, ChatKit reverses the list before adding it, so the
                // items come out in the opposite order from the snapshot.
                adapter.addToEnd(auuiChatModels, true);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves the same as the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onAddAttachments() {
        chooseImage();
    }

    private void chooseImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 22 must match the check in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Select Image from here..."), 22);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 22 that carries a non-null uri is posted, with an
        // empty comment and the uri as the image.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                postMessage("", String.valueOf(data.getData()));
            }
        }
    }

    @Override
    public boolean onSubmit(CharSequence input) {
        // Reads and trims the edit text itself rather than the input argument. Returning false for
        // blank text keeps the input box as it is.
        String messageString = binding.input.getInputEditText().getText().toString().trim();
        if (!AppUtil.isNullOrEmpty(messageString)) {
            postMessage(messageString, null);
            return true;
        }
        return false;
    }

    /**
     * An image is uploaded, with this activity as both context and listener, and nothing is shown
     * until uploadedSuccessfully runs. Text is sent and displayed at once.
     */
    private void postMessage(String comment, String image) {
        if (image != null) {
            adminUserChatViewModel.uploadImage(Uri.parse(image), this, this);
        } else {
            // The stored model uses the server timestamp plus a formatted local time string, flag
            // "1" if the user is blocked and "0" otherwise, read status "0", and no image.
            AdminUserChatModel adminUserChatModel = new AdminUserChatModel(loginManager.getUserId(), loginManager.getUserName(),
                    comment, videoRecordViewModel.isUserBlocked() ? "1" : "0",
                    Tools.getFormattedTimeEvent(System.currentTimeMillis()),
                    ServerValue.TIMESTAMP,
                    loginManager.getEmailId(),
                    loginManager.getNumber(),
                    "0",
                    null);

            // This copy uses the device clock, so it can show right away without waiting for the
            // server timestamp to resolve.
            AUUIChatModel a = new AUUIChatModel(loginManager.getUserId(), loginManager.getUserName(),
                    comment, videoRecordViewModel.isUserBlocked() ? "1" : "0",
                    System.currentTimeMillis(),
                    author,
                    loginManager.getEmailId(),
                    loginManager.getNumber(),
                    "0",
                    null);

            adminUserChatViewModel.sendMessage(adminUserChatModel);
            // Placed at the start, where ChatKit keeps the newest message, and the list scrolls to
            // it.
            adapter.addToStart(a, true);
        }
    }

    @Override
    public void uploadedSuccessfully(String imageUrl) {
        // Built the same way as a text message, except the comment is empty and the uploaded url
        // fills the image field.
        AdminUserChatModel adminUserChatModel = new AdminUserChatModel(loginManager.getUserId(), loginManager.getUserName(),
                "", videoRecordViewModel.isUserBlocked() ? "1" : "0",
                Tools.getFormattedTimeEvent(System.currentTimeMillis()),
                ServerValue.TIMESTAMP,
                loginManager.getEmailId(),
                loginManager.getNumber(),
                "0",
                imageUrl);

        AUUIChatModel a = new AUUIChatModel(loginManager.getUserId(), loginManager.getUserName(),
                "", videoRecordViewModel.isUserBlocked() ? "1" : "0",
                System.currentTimeMillis(),
                author,
                loginManager.getEmailId(),
                loginManager.getNumber(),
                "0",
                imageUrl);
        adminUserChatViewModel.sendMessage(adminUserChatModel);
        adapter.addToStart(a, true);
    }

    /**
     * Typing callbacks are required by MessageInput.TypingListener but do nothing here.
     */
    @Override
    public void onStartTyping() {

    }

    @Override
    public void onStopTyping() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is keyed by the user's id, the same id the chat was loaded for.
        FireBaseDatabaseManager.getInstance(Appx.getContext()).removeAdminUserChatListener(loginManager.getUserId());
    }
}
