/*
 * Gives typed access to the twenty-five views of the live player layout. These are plain widgets
 * such as the player, fullscreen buttons, go-live indicator, quality spinner and labels, plus six
 * included layouts (chat, live quiz, quiz result, overlay chat, toolbar and watermark), each
 * wrapped in its own binding. Construction always ends in bind, which looks up every view in
 * alphabetical id order and binds each include as soon as it is found. It then either returns a
 * binding holding all of them or throws naming the first id that is missing.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.tornevo.core.R;
import com.tornevo.core.utils.quality_selection.QualitySelectionSpinner;

/**
 * Binding for activity_exo_live: ExoLiveActivity, the HLS player of a live class with its chat, quiz and quality list.
 */
public final class ActivityExoLiveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Included layouts are stored as their own bindings, so their inner views are reached through
     * fields such as chat or liveQuiz instead of by id here.
     */
    @NonNull
    public final LiveChatLayoutBinding chat;

    @NonNull
    public final ImageView courseImage;

    @NonNull
    public final TextView courseTitle;

    @NonNull
    public final ImageView exitFullscreen;

    @NonNull
    public final ImageView fullscreen;

    @NonNull
    public final RelativeLayout fullscreenContainer;

    @NonNull
    public final LinearLayout goLive;

    @NonNull
    public final ImageView goLiveDot;

    @NonNull
    public final TextView goLiveText;

    @NonNull
    public final LinearLayout live;

    @NonNull
    public final LiveQuizLayoutBinding liveQuiz;

    @NonNull
    public final LiveQuizResultLayoutBinding liveQuizResult;

    @NonNull
    public final TextView liveText;

    @NonNull
    public final OverlayChatLayoutBinding overlayChat;

    @NonNull
    public final RelativeLayout playerLayout;

    @NonNull
    public final QualitySelectionSpinner qualitySelection;

    @NonNull
    public final TextView report;

    @NonNull
    public final TextView selectTracks;

    @NonNull
    public final PlayerView simpleExoPlayerView;

    @NonNull
    public final RelativeLayout specialClassContainer;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    @NonNull
    public final TextView videoTitle;

    @NonNull
    public final Button viewDetails;

    @NonNull
    public final WatermarkLayoutBinding watermarkLayout;

    /**
     * Parameters follow bind's lookup order, which is alphabetical by id. A new view needs a
     * field, a parameter here, a lookup in bind and an argument in the final call, all in matching
     * positions.
     */
    private ActivityExoLiveBinding(@NonNull LinearLayout rootView, @NonNull LiveChatLayoutBinding chat, @NonNull ImageView courseImage, @NonNull TextView courseTitle, @NonNull ImageView exitFullscreen, @NonNull ImageView fullscreen, @NonNull RelativeLayout fullscreenContainer, @NonNull LinearLayout goLive, @NonNull ImageView goLiveDot, @NonNull TextView goLiveText, @NonNull LinearLayout live, @NonNull LiveQuizLayoutBinding liveQuiz, @NonNull LiveQuizResultLayoutBinding liveQuizResult, @NonNull TextView liveText, @NonNull OverlayChatLayoutBinding overlayChat, @NonNull RelativeLayout playerLayout, @NonNull QualitySelectionSpinner qualitySelection, @NonNull TextView report, @NonNull TextView selectTracks, @NonNull PlayerView simpleExoPlayerView, @NonNull RelativeLayout specialClassContainer, @NonNull TextView titleTv, @NonNull ToolbarLayoutBinding toolbar, @NonNull TextView videoTitle, @NonNull Button viewDetails, @NonNull WatermarkLayoutBinding watermarkLayout) {
        this.rootView = rootView;
        this.chat = chat;
        this.courseImage = courseImage;
        this.courseTitle = courseTitle;
        this.exitFullscreen = exitFullscreen;
        this.fullscreen = fullscreen;
        this.fullscreenContainer = fullscreenContainer;
        this.goLive = goLive;
        this.goLiveDot = goLiveDot;
        this.goLiveText = goLiveText;
        this.live = live;
        this.liveQuiz = liveQuiz;
        this.liveQuizResult = liveQuizResult;
        this.liveText = liveText;
        this.overlayChat = overlayChat;
        this.playerLayout = playerLayout;
        this.qualitySelection = qualitySelection;
        this.report = report;
        this.selectTracks = selectTracks;
        this.simpleExoPlayerView = simpleExoPlayerView;
        this.specialClassContainer = specialClassContainer;
        this.titleTv = titleTv;
        this.toolbar = toolbar;
        this.videoTitle = videoTitle;
        this.viewDetails = viewDetails;
        this.watermarkLayout = watermarkLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same view bind was given, already cast to LinearLayout.
        return rootView;
    }

    @NonNull
    public static ActivityExoLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for no parent and no attach; without a parent the inflater applies no layout
        // params from the root element.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExoLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached and attached by hand afterwards, so the returned root is always this
        // layout's own. A null parent with attachToParent true throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.activity_exo_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExoLiveBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            id = R.id.chat;
            // findChildViewById searches the root's descendants but not the root itself. For an
            // include, the include tag's id replaces the included root's id, so this finds the
            // chat layout's root.
            View chat = ViewBindings.findChildViewById(rootView, id);
            if (chat == null) {
                break missingId;
            }
            // Each include is wrapped as soon as it is found, so its own bind runs before the
            // remaining lookups here.
            LiveChatLayoutBinding binding_chat = LiveChatLayoutBinding.bind(chat);

            id = R.id.course_image;
            ImageView courseImage = ViewBindings.findChildViewById(rootView, id);
            if (courseImage == null) {
                break missingId;
            }

            id = R.id.course_title;
            TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
            if (courseTitle == null) {
                break missingId;
            }

            id = R.id.exit_fullscreen;
            ImageView exitFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (exitFullscreen == null) {
                break missingId;
            }

            id = R.id.fullscreen;
            ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
            if (fullscreen == null) {
                break missingId;
            }

            // Every lookup is a separate search from the root, so bind searches the tree once per
            // id, twenty-five times in all.
            id = R.id.fullscreen_container;
            RelativeLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenContainer == null) {
                break missingId;
            }

            id = R.id.go_live;
            LinearLayout goLive = ViewBindings.findChildViewById(rootView, id);
            if (goLive == null) {
                break missingId;
            }

            id = R.id.go_live_dot;
            ImageView goLiveDot = ViewBindings.findChildViewById(rootView, id);
            if (goLiveDot == null) {
                break missingId;
            }

            id = R.id.go_live_text;
            TextView goLiveText = ViewBindings.findChildViewById(rootView, id);
            if (goLiveText == null) {
                break missingId;
            }

            id = R.id.live;
            LinearLayout live = ViewBindings.findChildViewById(rootView, id);
            if (live == null) {
                break missingId;
            }

            id = R.id.live_quiz;
            View liveQuiz = ViewBindings.findChildViewById(rootView, id);
            if (liveQuiz == null) {
                break missingId;
            }
            // Both quiz includes must be present in the tree, because a missing one throws the
            // same way as a missing plain view.
            LiveQuizLayoutBinding binding_liveQuiz = LiveQuizLayoutBinding.bind(liveQuiz);

            id = R.id.live_quiz_result;
            View liveQuizResult = ViewBindings.findChildViewById(rootView, id);
            if (liveQuizResult == null) {
                break missingId;
            }
            LiveQuizResultLayoutBinding binding_liveQuizResult = LiveQuizResultLayoutBinding.bind(liveQuizResult);

            id = R.id.live_text;
            TextView liveText = ViewBindings.findChildViewById(rootView, id);
            if (liveText == null) {
                break missingId;
            }

            id = R.id.overlay_chat;
            View overlayChat = ViewBindings.findChildViewById(rootView, id);
            if (overlayChat == null) {
                break missingId;
            }
            OverlayChatLayoutBinding binding_overlayChat = OverlayChatLayoutBinding.bind(overlayChat);

            id = R.id.player_layout;
            RelativeLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
            if (playerLayout == null) {
                break missingId;
            }

            id = R.id.quality_selection;
            // The generic lookup is cast to QualitySelectionSpinner at this assignment, so another
            // view class under quality_selection throws ClassCastException.
            QualitySelectionSpinner qualitySelection = ViewBindings.findChildViewById(rootView, id);
            if (qualitySelection == null) {
                break missingId;
            }

            id = R.id.report;
            TextView report = ViewBindings.findChildViewById(rootView, id);
            if (report == null) {
                break missingId;
            }

            id = R.id.select_tracks;
            TextView selectTracks = ViewBindings.findChildViewById(rootView, id);
            if (selectTracks == null) {
                break missingId;
            }

            id = R.id.simple_exo_player_view;
            PlayerView simpleExoPlayerView = ViewBindings.findChildViewById(rootView, id);
            if (simpleExoPlayerView == null) {
                break missingId;
            }

            // No lookup here is optional, so any layout that uses this binding must contain all
            // twenty-five ids.
            id = R.id.special_class_container;
            RelativeLayout specialClassContainer = ViewBindings.findChildViewById(rootView, id);
            if (specialClassContainer == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar include is found and bound like the other includes, between title_tv and
            // video_title in id order.
            ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

            id = R.id.video_title;
            TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
            if (videoTitle == null) {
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
            // The watermark include is the last lookup, so it is bound only after every other view
            // in the layout has been found.
            WatermarkLayoutBinding binding_watermarkLayout = WatermarkLayoutBinding.bind(watermarkLayout);

            // Argument order must match the constructor. Includes are passed as their bindings and
            // the rest as the views found, and a root of any type other than LinearLayout throws
            // ClassCastException.
            return new ActivityExoLiveBinding((LinearLayout) rootView, binding_chat, courseImage, courseTitle, exitFullscreen, fullscreen, fullscreenContainer, goLive, goLiveDot, goLiveText, live, binding_liveQuiz, binding_liveQuizResult, liveText, binding_overlayChat, playerLayout, qualitySelection, report, selectTracks, simpleExoPlayerView, specialClassContainer, titleTv, binding_toolbar, videoTitle, viewDetails, binding_watermarkLayout);
        }
        // Example: if view_details is absent, the 23 earlier lookups and the five includes bound
        // so far have already run. id still holds R.id.view_details, and getResourceName turns it
        // into the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The caller gets no partial binding; nothing found before the missing view is kept.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
