/*
 * Turns an inflated activity_live_player1 view tree into a binding that exposes the player view,
 * text views and layouts. It also holds nested bindings for the included chat, quiz, quiz result
 * and toolbar layouts. inflate creates the tree and hands its root to bind, which checks nine ids
 * in a fixed order and wraps each included layout in its own binding as it goes. The object is
 * constructed only after every lookup succeeds. The fields are final and set once, so a binding
 * stays tied to the tree it was bound to.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;
import com.tornevo.core.youtube.YTubePlayerView;

/**
 * Binding for activity_live_player1: LivePlayer1Activity, the YouTube embed of a live class with its chat and quiz.
 */
public final class ActivityLivePlayer1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LiveChatLayoutBinding chat;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LiveQuizLayoutBinding liveQuiz;

    @NonNull
    public final LiveQuizResultLayoutBinding liveQuizResult;

    /**
     * This field is not looked up by id: bind passes the root view for it too, so this field and
     * getRoot() return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout parentLayout;

    @NonNull
    public final TextView report;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    @NonNull
    public final YTubePlayerView youtubePlayerView;

    private ActivityLivePlayer1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout, @NonNull LiveChatLayoutBinding chat, @NonNull LinearLayout linearLayout, @NonNull LiveQuizLayoutBinding liveQuiz, @NonNull LiveQuizResultLayoutBinding liveQuizResult, @NonNull LinearLayout parentLayout, @NonNull TextView report, @NonNull TextView titleTv, @NonNull ToolbarLayoutBinding toolbar, @NonNull YTubePlayerView youtubePlayerView) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.chat = chat;
        this.linearLayout = linearLayout;
        this.liveQuiz = liveQuiz;
        this.liveQuizResult = liveQuizResult;
        this.parentLayout = parentLayout;
        this.report = report;
        this.titleTv = titleTv;
        this.toolbar = toolbar;
        this.youtubePlayerView = youtubePlayerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLivePlayer1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLivePlayer1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given to the inflater only so it can build the root's layout params.
        // Attaching by hand keeps the returned view as the root, which bind requires.
        View root = inflater.inflate(R.layout.activity_live_player1, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLivePlayer1Binding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            // Lookups run in a fixed order, so if both bottom_layout and toolbar are absent, the
            // exception names bottom_layout.
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.chat;
            View chat = ViewBindings.findChildViewById(rootView, id);
            if (chat == null) {
                break missingId;
            }
            // An included layout is kept only through its nested binding, which is built as soon
            // as its root is found and before later lookups run.
            LiveChatLayoutBinding binding_chat = LiveChatLayoutBinding.bind(chat);

            id = R.id.linear_layout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.live_quiz;
            View liveQuiz = ViewBindings.findChildViewById(rootView, id);
            if (liveQuiz == null) {
                break missingId;
            }
            LiveQuizLayoutBinding binding_liveQuiz = LiveQuizLayoutBinding.bind(liveQuiz);

            id = R.id.live_quiz_result;
            View liveQuizResult = ViewBindings.findChildViewById(rootView, id);
            if (liveQuizResult == null) {
                break missingId;
            }
            LiveQuizResultLayoutBinding binding_liveQuizResult = LiveQuizResultLayoutBinding.bind(liveQuizResult);

            id = R.id.report;
            TextView report = ViewBindings.findChildViewById(rootView, id);
            if (report == null) {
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
            ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

            id = R.id.youtube_player_view;
            // The result is cast to YTubePlayerView at this assignment, so a view with this id but
            // of another class fails with ClassCastException rather than a missing-view error.
            YTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
            if (youtubePlayerView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, which fails with ClassCastException for any other
            // root class. It is passed twice, as rootView and as parentLayout.
            return new ActivityLivePlayer1Binding((LinearLayout) rootView, bottomLayout, binding_chat, linearLayout, binding_liveQuiz, binding_liveQuizResult, (LinearLayout) rootView, report, titleTv, binding_toolbar, youtubePlayerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
