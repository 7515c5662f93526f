/*
 * Gives typed references to the views of the activity_streaming layout so callers never look them
 * up by id themselves. Either inflate overload builds the view tree and passes its root to bind.
 * bind finds each required child in a fixed order, wraps the pinned-message and watermark includes
 * in their own bindings, and only then calls the private constructor. The first id that cannot be
 * found stops everything with a NullPointerException naming it, so a binding is never built while
 * a view is missing. The fields are final and only point into the view tree, which belongs to
 * whoever holds the root.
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
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.tornevo.core.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for activity_streaming, the ExoPlayer screen for recorded classes.
 */
public final class ActivityStreamingBinding implements ViewBinding {
    /**
     * Top of the bound tree and the value getRoot returns; it is the very view handed to bind,
     * cast to LinearLayout.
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
    public final CircleImageView courseImage;

    @NonNull
    public final TextView courseTitle;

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
     * A nested binding rather than a view: the children of the included pinned-message layout are
     * reached through its own fields.
     */
    @NonNull
    public final PinnedMessageLayoutBinding pinnedLayout;

    @NonNull
    public final MaterialSpinner qualitySelection;

    @NonNull
    public final Button send;

    @NonNull
    public final RelativeLayout specialClassContainer;

    @NonNull
    public final MaterialSpinner spinner;

    @NonNull
    public final PlayerView videoView;

    @NonNull
    public final Button viewDetails;

    @NonNull
    public final WatermarkLayoutBinding watermarkLayout;

    private ActivityStreamingBinding(@NonNull LinearLayout rootView, @NonNull Button attemptQuiz,
            @NonNull LinearLayout bottomLayout, @NonNull ScrollView buttonsChat,
            @NonNull RelativeLayout chatLayout, @NonNull RecyclerView chatList, @NonNull EditText commentBox,
            @NonNull CircleImageView courseImage, @NonNull TextView courseTitle,
            @NonNull Button downloadButton, @NonNull Button downloadButton2,
            @NonNull LinearLayout downloadLayout, @NonNull RelativeLayout linearLayout,
            @NonNull Toolbar maintoolbar, @NonNull TextView name,
            @NonNull PinnedMessageLayoutBinding pinnedLayout, @NonNull MaterialSpinner qualitySelection,
            @NonNull Button send, @NonNull RelativeLayout specialClassContainer,
            @NonNull MaterialSpinner spinner, @NonNull PlayerView videoView, @NonNull Button viewDetails,
            @NonNull WatermarkLayoutBinding watermarkLayout) {
        this.rootView = rootView;
        this.attemptQuiz = attemptQuiz;
        this.bottomLayout = bottomLayout;
        this.buttonsChat = buttonsChat;
        this.chatLayout = chatLayout;
        this.chatList = chatList;
        this.commentBox = commentBox;
        this.courseImage = courseImage;
        this.courseTitle = courseTitle;
        this.downloadButton = downloadButton;
        this.downloadButton2 = downloadButton2;
        this.downloadLayout = downloadLayout;
        this.linearLayout = linearLayout;
        this.maintoolbar = maintoolbar;
        this.name = name;
        this.pinnedLayout = pinnedLayout;
        this.qualitySelection = qualitySelection;
        this.send = send;
        this.specialClassContainer = specialClassContainer;
        this.spinner = spinner;
        this.videoView = videoView;
        this.viewDetails = viewDetails;
        this.watermarkLayout = watermarkLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater has nothing to build layout params from, so the layout_
        // attributes on the root element are dropped. The container the root is later added to has
        // to supply params.
        return inflate(inflater, null, false);
    }

    /**
     * The parent is still passed to the inflater when not attaching, which lets it turn the root's
     * layout_ attributes into params of the parent's type.
     */
    @NonNull
    public static ActivityStreamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the layout's own root comes back; attaching is done
        // through addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_streaming, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a required view is missing, the exception is thrown with
        // the root already in the parent.
        return bind(root);
    }

    /**
     * Accepts a root that is already inflated from this layout. The root must be a LinearLayout
     * and must contain every id below. ViewBindings.findChildViewById searches only the root's
     * descendants, child by child, so the root's own id never matches; if an id appears twice, the
     * copy under the earlier child wins.
     */
    @NonNull
    public static ActivityStreamingBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            // Lookups run in field-name order and stop at the first failure, so this order decides
            // what gets reported. With both attempt_quiz and send missing, the message names
            // attempt_quiz and send is never tried.
            id = R.id.attempt_quiz;
            // The result type is inferred from the variable and the cast is unchecked. A view that
            // has this id but is not a Button throws ClassCastException here instead of taking the
            // missing-id path.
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

            id = R.id.courseImage;
            CircleImageView courseImage = ViewBindings.findChildViewById(rootView, id);
            if (courseImage == null) {
                break missingId;
            }

            id = R.id.courseTitle;
            TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
            if (courseTitle == null) {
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
            // Looked up as a plain View because it is handed straight to
            // PinnedMessageLayoutBinding.bind, which makes its own lookups inside the include.
            View pinnedLayout = ViewBindings.findChildViewById(rootView, id);
            if (pinnedLayout == null) {
                break missingId;
            }
            // Runs before the remaining outer lookups, so whatever that bind does with a faulty
            // include happens before quality_selection and the later ids are checked.
            PinnedMessageLayoutBinding binding_pinnedLayout = PinnedMessageLayoutBinding.bind(pinnedLayout);

            id = R.id.quality_selection;
            MaterialSpinner qualitySelection = ViewBindings.findChildViewById(rootView, id);
            if (qualitySelection == null) {
                break missingId;
            }

            id = R.id.send;
            Button send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            id = R.id.specialClassContainer;
            RelativeLayout specialClassContainer = ViewBindings.findChildViewById(rootView, id);
            if (specialClassContainer == null) {
                break missingId;
            }

            id = R.id.spinner;
            MaterialSpinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.video_view;
            PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            id = R.id.view_details;
            Button viewDetails = ViewBindings.findChildViewById(rootView, id);
            if (viewDetails == null) {
                break missingId;
            }

            id = R.id.watermark_layout;
            View watermarkLayout = ViewBindings.findChildViewById(rootView, id);
            if (watermarkLayout == null) {
                break missingId;
            }
            WatermarkLayoutBinding binding_watermarkLayout = WatermarkLayoutBinding.bind(watermarkLayout);

            // Reached only when no lookup broke out. The cast of rootView is not checked
            // beforehand, so a root of any other type passes every lookup and then fails here with
            // ClassCastException.
            return new ActivityStreamingBinding((LinearLayout) rootView, attemptQuiz, bottomLayout,
                    buttonsChat, chatLayout, chatList, commentBox, courseImage, courseTitle, downloadButton,
                    downloadButton2, downloadLayout, linearLayout, maintoolbar, name, binding_pinnedLayout,
                    qualitySelection, send, specialClassContainer, spinner, videoView, viewDetails,
                    binding_watermarkLayout);
        }
        // getResourceName turns the numeric id into its "package:type/entry" name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only reachable through a break, so id always holds a real R.id value. With chat_list
        // missing, for example, the message ends in id/chat_list.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
