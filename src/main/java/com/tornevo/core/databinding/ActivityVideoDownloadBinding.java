/*
 * Binds the activity_video_download layout to typed fields so callers never search by id. inflate
 * builds the tree and passes its root to bind. bind checks every required id in field-name order,
 * wraps the pinned_layout include in PinnedMessageLayoutBinding, and only then calls the private
 * constructor. The first missing id ends the process with a NullPointerException naming it. Both
 * playerView and youtubePlayerView are required, so the layout must contain both. Fields are final
 * and merely point into the tree.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import com.tornevo.core.R;
import com.tornevo.core.youtube.YTubePlayerView;

/**
 * Binding for activity_video_download: the embedded YouTube page (youtubePlayerView) or the testers' ExoPlayer,
 * the title, the download and quiz buttons, and the live chat with its pinned message.
 */
public final class ActivityVideoDownloadBinding implements ViewBinding {
    /**
     * The root that bind was given, cast to LinearLayout, and the value getRoot returns.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button attemptQuiz;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ScrollView buttonsChat;

    @NonNull
    public final RelativeLayout chatLayout;

    @NonNull
    public final RecyclerView chatList;

    @NonNull
    public final EditText commentBox;

    @NonNull
    public final Button downloadButton;

    @NonNull
    public final Button downloadButton2;

    @NonNull
    public final LinearLayout downloadLayout;

    @NonNull
    public final RelativeLayout linearLayout;

    @NonNull
    public final Toolbar maintoolbar;

    @NonNull
    public final TextView name;

    /**
     * Nested binding built from the view under pinned_layout; the message views inside are reached
     * through it.
     */
    @NonNull
    public final PinnedMessageLayoutBinding pinnedLayout;

    /**
     * ExoPlayer's PlayerView, only held here; this binding attaches no player to it.
     */
    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final Button send;

    @NonNull
    public final YTubePlayerView youtubePlayerView;

    /**
     * Only bind calls this, once all lookups have succeeded. The list has four Buttons, two
     * LinearLayouts and two RelativeLayouts, so the arguments must follow the parameter order
     * exactly; a swap compiles and misbinds.
     */
    private ActivityVideoDownloadBinding(@NonNull LinearLayout rootView, @NonNull Button attemptQuiz,
            @NonNull LinearLayout bottomLayout, @NonNull ScrollView buttonsChat, @NonNull RelativeLayout chatLayout,
            @NonNull RecyclerView chatList, @NonNull EditText commentBox, @NonNull Button downloadButton,
            @NonNull Button downloadButton2, @NonNull LinearLayout downloadLayout,
            @NonNull RelativeLayout linearLayout, @NonNull Toolbar maintoolbar, @NonNull TextView name,
            @NonNull PinnedMessageLayoutBinding pinnedLayout, @NonNull PlayerView playerView, @NonNull Button send,
            @NonNull YTubePlayerView youtubePlayerView) {
        this.rootView = rootView;
        this.attemptQuiz = attemptQuiz;
        this.bottomLayout = bottomLayout;
        this.buttonsChat = buttonsChat;
        this.chatLayout = chatLayout;
        this.chatList = chatList;
        this.commentBox = commentBox;
        this.downloadButton = downloadButton;
        this.downloadButton2 = downloadButton2;
        this.downloadLayout = downloadLayout;
        this.linearLayout = linearLayout;
        this.maintoolbar = maintoolbar;
        this.name = name;
        this.pinnedLayout = pinnedLayout;
        this.playerView = playerView;
        this.send = send;
        this.youtubePlayerView = youtubePlayerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the inflater cannot turn the root's layout_ attributes into params, so they
        // are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the layout's own root comes back; attaching is done
        // through addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_video_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind follows addView, so a missing view throws after the root has already joined the
        // parent.
        return bind(root);
    }

    /**
     * Takes any already inflated root of this layout, which must be a LinearLayout.
     * findChildViewById searches its descendants child by child, skipping the root itself. If an
     * id occurs twice, the copy under the earlier child is used.
     */
    @NonNull
    public static ActivityVideoDownloadBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            // Checked in field-name order. If attempt_quiz and youtube_player_view are both
            // missing, only attempt_quiz is reported and the rest are never tried.
            id = R.id.attempt_quiz;
            // The cast to the variable's type is unchecked, so a view with this id but of some
            // other class throws ClassCastException here, not the missing-id error.
            Button attemptQuiz = ViewBindings.findChildViewById(rootView, id);
            if (attemptQuiz == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.buttons_chat;
            ScrollView buttonsChat = ViewBindings.findChildViewById(rootView, id);
            if (buttonsChat == null) {
                break missingId;
            }

            id = R.id.chat_layout;
            RelativeLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatLayout == null) {
                break missingId;
            }

            id = R.id.chat_list;
            RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
            if (chatList == null) {
                break missingId;
            }

            id = R.id.comment_box;
            EditText commentBox = ViewBindings.findChildViewById(rootView, id);
            if (commentBox == null) {
                break missingId;
            }

            id = R.id.download_button;
            Button downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.download_button2;
            Button downloadButton2 = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton2 == null) {
                break missingId;
            }

            id = R.id.downloadLayout;
            LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
            if (downloadLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            RelativeLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.maintoolbar;
            Toolbar maintoolbar = ViewBindings.findChildViewById(rootView, id);
            if (maintoolbar == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.pinned_layout;
            // Found as a plain View and passed to PinnedMessageLayoutBinding.bind, which does the
            // lookups inside the include.
            View pinnedLayout = ViewBindings.findChildViewById(rootView, id);
            if (pinnedLayout == null) {
                break missingId;
            }
            // Done before playerView, send and youtube_player_view are checked, so whatever that
            // bind does about a faulty include happens first.
            PinnedMessageLayoutBinding binding_pinnedLayout = PinnedMessageLayoutBinding.bind(pinnedLayout);

            id = R.id.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.send;
            Button send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            id = R.id.youtube_player_view;
            // Typed as this project's YTubePlayerView, so a view with this id but of any other
            // class fails the cast here.
            YTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
            if (youtubePlayerView == null) {
                break missingId;
            }

            // Runs only when nothing broke out. The cast of rootView is not checked in advance and
            // throws ClassCastException for a root that is not a LinearLayout.
            return new ActivityVideoDownloadBinding((LinearLayout) rootView, attemptQuiz, bottomLayout, buttonsChat,
                    chatLayout, chatList, commentBox, downloadButton, downloadButton2, downloadLayout, linearLayout,
                    maintoolbar, name, binding_pinnedLayout, playerView, send, youtubePlayerView);
        }
        // getResourceName turns the numeric id into its "package:type/entry" name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only via break, so id is a real R.id value; with playerView missing, the message
        // ends in id/playerView.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
