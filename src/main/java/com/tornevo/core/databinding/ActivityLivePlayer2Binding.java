/*
 * Turns an inflated activity_live_player2 view tree into a binding that exposes the playback
 * controls, the surrounding layouts, and nested bindings for the included chat, quiz, quiz result
 * and toolbar layouts. The controls are the play, pause and seek buttons, the seek bar, the
 * elapsed and duration texts, and the fullscreen toggles. Every inflate path ends in bind, which
 * resolves seventeen ids one after another and wraps included layouts in their own bindings as
 * they are found. It builds the instance only once all views are present. The binding holds
 * references only: it attaches no listeners and keeps no playback state.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for activity_live_player2: LivePlayer2Activity, the YouTube player of a live class with its own controls, chat and quiz.
 */
public final class ActivityLivePlayer2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LiveChatLayoutBinding chat;

    @NonNull
    public final LinearLayout controller;

    @NonNull
    public final TextView duration;

    @NonNull
    public final TextView elapsed;

    @NonNull
    public final ImageView exitFullscreen;

    @NonNull
    public final ImageView fullscreen;

    @NonNull
    public final LiveQuizLayoutBinding liveQuiz;

    @NonNull
    public final LiveQuizResultLayoutBinding liveQuizResult;

    /**
     * This field is not found by id: bind passes the root view here, so mainLayout and getRoot()
     * are the same LinearLayout and a change to one shows in the other.
     */
    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final ImageView pause;

    @NonNull
    public final ImageView play;

    @NonNull
    public final LinearLayout playerLayout;

    @NonNull
    public final TextView report;

    @NonNull
    public final ImageView seekBack;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final ImageView seekFwd;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    private ActivityLivePlayer2Binding(@NonNull LinearLayout rootView, @NonNull LiveChatLayoutBinding chat, @NonNull LinearLayout controller, @NonNull TextView duration, @NonNull TextView elapsed, @NonNull ImageView exitFullscreen, @NonNull ImageView fullscreen, @NonNull LiveQuizLayoutBinding liveQuiz, @NonNull LiveQuizResultLayoutBinding liveQuizResult, @NonNull LinearLayout mainLayout, @NonNull ImageView pause, @NonNull ImageView play, @NonNull LinearLayout playerLayout, @NonNull TextView report, @NonNull ImageView seekBack, @NonNull SeekBar seekBar, @NonNull ImageView seekFwd, @NonNull TextView titleTv, @NonNull ToolbarLayoutBinding toolbar) {
        this.rootView = rootView;
        this.chat = chat;
        this.controller = controller;
        this.duration = duration;
        this.elapsed = elapsed;
        this.exitFullscreen = exitFullscreen;
        this.fullscreen = fullscreen;
        this.liveQuiz = liveQuiz;
        this.liveQuizResult = liveQuizResult;
        this.mainLayout = mainLayout;
        this.pause = pause;
        this.play = play;
        this.playerLayout = playerLayout;
        this.report = report;
        this.seekBack = seekBack;
        this.seekBar = seekBar;
        this.seekFwd = seekFwd;
        this.titleTv = titleTv;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLivePlayer2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so root layout_ attributes that need parent layout params are
        // not applied until the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLivePlayer2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only informs the root's layout params. Attaching manually below keeps root as
        // the inflated view, which is what bind must receive.
        View root = inflater.inflate(R.layout.activity_live_player2, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLivePlayer2Binding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            // Lookups go in a fixed order starting with chat. When several views are absent, only
            // the first in this order is reported and the rest are not checked.
            id = R.id.chat;
            View chat = ViewBindings.findChildViewById(rootView, id);
            if (chat == null) {
                break missingId;
            }
            // Building the nested chat binding here means that any failure it raises surfaces
            // before the remaining lookups of this layout.
            LiveChatLayoutBinding binding_chat = LiveChatLayoutBinding.bind(chat);

            id = R.id.controller;
            LinearLayout controller = ViewBindings.findChildViewById(rootView, id);
            if (controller == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.elapsed;
            TextView elapsed = ViewBindings.findChildViewById(rootView, id);
            if (elapsed == null) {
                break missingId;
            }

            // exit_fullscreen and fullscreen are separate ImageViews, both required; neither
            // lookup depends on the other's result.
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

            id = R.id.pause;
            ImageView pause = ViewBindings.findChildViewById(rootView, id);
            if (pause == null) {
                break missingId;
            }

            id = R.id.play;
            ImageView play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.player_layout;
            LinearLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
            if (playerLayout == null) {
                break missingId;
            }

            id = R.id.report;
            TextView report = ViewBindings.findChildViewById(rootView, id);
            if (report == null) {
                break missingId;
            }

            id = R.id.seek_back;
            ImageView seekBack = ViewBindings.findChildViewById(rootView, id);
            if (seekBack == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            // SeekBar is the declared type, so a view with this id but of another class fails with
            // ClassCastException at this assignment, not with the missing-view error.
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.seek_fwd;
            ImageView seekFwd = ViewBindings.findChildViewById(rootView, id);
            if (seekFwd == null) {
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

            // The root is cast to LinearLayout, which throws ClassCastException for any other root
            // type. It is passed both as rootView and as mainLayout.
            return new ActivityLivePlayer2Binding((LinearLayout) rootView, binding_chat, controller, duration, elapsed, exitFullscreen, fullscreen, binding_liveQuiz, binding_liveQuizResult, (LinearLayout) rootView, pause, play, playerLayout, report, seekBack, seekBar, seekFwd, titleTv, binding_toolbar);
        }
        // For example, if only the seek bar were absent, id would still hold R.id.seek_bar here,
        // and getResourceName expands it into the package-qualified name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
