/*
 * Gives the video screen typed, final references to its views. inflate builds the layout tree
 * detached, attaches it when asked, and passes its root to bind. bind looks up thirty-two views by
 * id, wraps the included pinned-message layout in its own binding, and passes them all to the
 * private constructor. Lookups run in field-name order, so when several views are missing the
 * error names the first in that order, not the first in the layout.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import com.tornevo.core.R;

/**
 * Binding for activity_core_youtube_player2. The YouTube player is a <fragment> (youtube_player_view), which gets
 * no field: the screen finds it through the fragment manager. Two ids name the same field, so the second one
 * (player_view, the YouTube player's frame) gets the suffix 1: playerView is the testers' ExoPlayer view.
 */
public final class ActivityCoreYoutubePlayer2Binding implements ViewBinding {
    /**
     * The layout root, cast in bind; getRoot returns it typed as LinearLayout, so the layout's top
     * element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button attemptQuiz;

    @NonNull
    public final ImageView backToNormal;

    @NonNull
    public final ImageView backToPortrait;

    /**
     * bottomLayout, controller, downloadLayout, mainLayout, playerLayout and watchOn360p are all
     * LinearLayouts, so the compiler cannot catch two of them being mixed up in bind or the
     * constructor.
     */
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
    public final LinearLayout controller;

    @NonNull
    public final Button downloadButton;

    @NonNull
    public final Button downloadButton2;

    @NonNull
    public final LinearLayout downloadLayout;

    @NonNull
    public final TextView duration;

    @NonNull
    public final TextView elapsed;

    @NonNull
    public final ImageView exitFullscreen;

    @NonNull
    public final ImageView fullscreen;

    @NonNull
    public final LinearLayout mainLayout;

    /**
     * An androidx appcompat Toolbar, so the layout must declare that class; a platform
     * android.widget.Toolbar under this id would fail the cast in bind.
     */
    @NonNull
    public final Toolbar maintoolbar;

    @NonNull
    public final ImageView pause;

    /**
     * Holds the binding built from the included pinned-message layout rather than the included
     * View, so its child views are reached through it.
     */
    @NonNull
    public final PinnedMessageLayoutBinding pinnedLayout;

    @NonNull
    public final ImageView play;

    @NonNull
    public final LinearLayout playerLayout;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final FrameLayout playerView1;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final ImageView seekBack;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final ImageView seekFwd;

    @NonNull
    public final Button send;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ImageView watchFullscreen;

    @NonNull
    public final LinearLayout watchOn360p;

    /**
     * Takes every view already found and non-null; it is private, so bind is the only way to get
     * an instance, and no field is ever null.
     */
    private ActivityCoreYoutubePlayer2Binding(@NonNull LinearLayout rootView, @NonNull Button attemptQuiz,
            @NonNull ImageView backToNormal, @NonNull ImageView backToPortrait, @NonNull LinearLayout bottomLayout,
            @NonNull ScrollView buttonsChat, @NonNull RelativeLayout chatLayout, @NonNull RecyclerView chatList,
            @NonNull EditText commentBox, @NonNull LinearLayout controller, @NonNull Button downloadButton,
            @NonNull Button downloadButton2, @NonNull LinearLayout downloadLayout, @NonNull TextView duration,
            @NonNull TextView elapsed, @NonNull ImageView exitFullscreen, @NonNull ImageView fullscreen,
            @NonNull LinearLayout mainLayout, @NonNull Toolbar maintoolbar, @NonNull ImageView pause,
            @NonNull PinnedMessageLayoutBinding pinnedLayout, @NonNull ImageView play,
            @NonNull LinearLayout playerLayout, @NonNull PlayerView playerView, @NonNull FrameLayout playerView1,
            @NonNull RelativeLayout relativeLayout, @NonNull ImageView seekBack, @NonNull SeekBar seekBar,
            @NonNull ImageView seekFwd, @NonNull Button send, @NonNull TextView titleTv,
            @NonNull ImageView watchFullscreen, @NonNull LinearLayout watchOn360p) {
        // The assignments only copy references and touch no view, so building a binding changes
        // nothing on screen.
        this.rootView = rootView;
        this.attemptQuiz = attemptQuiz;
        this.backToNormal = backToNormal;
        this.backToPortrait = backToPortrait;
        this.bottomLayout = bottomLayout;
        this.buttonsChat = buttonsChat;
        this.chatLayout = chatLayout;
        this.chatList = chatList;
        this.commentBox = commentBox;
        this.controller = controller;
        this.downloadButton = downloadButton;
        this.downloadButton2 = downloadButton2;
        this.downloadLayout = downloadLayout;
        this.duration = duration;
        this.elapsed = elapsed;
        this.exitFullscreen = exitFullscreen;
        this.fullscreen = fullscreen;
        this.mainLayout = mainLayout;
        this.maintoolbar = maintoolbar;
        this.pause = pause;
        this.pinnedLayout = pinnedLayout;
        this.play = play;
        this.playerLayout = playerLayout;
        this.playerView = playerView;
        this.playerView1 = playerView1;
        this.relativeLayout = relativeLayout;
        this.seekBack = seekBack;
        this.seekBar = seekBar;
        this.seekFwd = seekFwd;
        this.send = send;
        this.titleTv = titleTv;
        this.watchFullscreen = watchFullscreen;
        this.watchOn360p = watchOn360p;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCoreYoutubePlayer2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout attributes from the XML are not applied and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCoreYoutubePlayer2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the layout's own root comes back; attaching is done
        // through addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_core_youtube_player2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the fresh tree either way, so a layout missing any required id fails here
        // at inflate time.
        return bind(root);
    }

    @NonNull
    public static ActivityCoreYoutubePlayer2Binding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            // Each id is set before its lookup so that, on a break, id still names the view not
            // found; a layout without attempt_quiz, for example, stops here and reports that name.
            id = R.id.attempt_quiz;
            // findChildViewById is generic, so the Button type is only checked at this assignment;
            // another widget type under this id throws ClassCastException instead of the
            // missing-view error.
            Button attemptQuiz = ViewBindings.findChildViewById(rootView, id);
            if (attemptQuiz == null) {
                break missingId;
            }

            id = R.id.backToNormal;
            ImageView backToNormal = ViewBindings.findChildViewById(rootView, id);
            if (backToNormal == null) {
                break missingId;
            }

            id = R.id.backToPortrait;
            ImageView backToPortrait = ViewBindings.findChildViewById(rootView, id);
            if (backToPortrait == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.buttons_chat;
            // Must be a ScrollView or a subclass; a NestedScrollView under buttons_chat would not
            // pass the assignment.
            ScrollView buttonsChat = ViewBindings.findChildViewById(rootView, id);
            if (buttonsChat == null) {
                break missingId;
            }

            id = R.id.chat_layout;
            // chat_layout and relativeLayout are both RelativeLayouts, so swapping their ids would
            // pass every cast.
            RelativeLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatLayout == null) {
                break missingId;
            }

            id = R.id.chat_list;
            // Only the RecyclerView is bound; its adapter and layout manager are left for the
            // screen to set.
            RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
            if (chatList == null) {
                break missingId;
            }

            id = R.id.comment_box;
            EditText commentBox = ViewBindings.findChildViewById(rootView, id);
            if (commentBox == null) {
                break missingId;
            }

            id = R.id.controller;
            LinearLayout controller = ViewBindings.findChildViewById(rootView, id);
            if (controller == null) {
                break missingId;
            }

            id = R.id.download_button;
            Button downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            // download_button and download_button2 are separate ids and both are required, so
            // removing either button from the layout breaks bind.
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

            // duration and elapsed are both TextViews, so a swap of their ids compiles and runs
            // without error.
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

            id = R.id.exit_fullscreen;
            // exit_fullscreen, fullscreen, watch_fullscreen and the two backTo images are all
            // ImageViews, so the casts cannot tell them apart; only the ids can.
            ImageView exitFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (exitFullscreen == null) {
                break missingId;
            }

            id = R.id.fullscreen;
            ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
            if (fullscreen == null) {
                break missingId;
            }

            id = R.id.main_layout;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.maintoolbar;
            Toolbar maintoolbar = ViewBindings.findChildViewById(rootView, id);
            if (maintoolbar == null) {
                break missingId;
            }

            id = R.id.pause;
            ImageView pause = ViewBindings.findChildViewById(rootView, id);
            if (pause == null) {
                break missingId;
            }

            id = R.id.pinned_layout;
            // Fetched as a plain View because an include's root can be any class; its type is
            // handled by PinnedMessageLayoutBinding.bind instead.
            View pinnedLayout = ViewBindings.findChildViewById(rootView, id);
            if (pinnedLayout == null) {
                break missingId;
            }
            // Runs before the lookups below, so any exception from the included binding's bind
            // comes first.
            PinnedMessageLayoutBinding binding_pinnedLayout = PinnedMessageLayoutBinding.bind(pinnedLayout);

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

            // This id and player_view below differ only in spelling style, so each resolves to its
            // own view; removing the camel-case one from the layout stops bind here.
            id = R.id.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            // Typed only as FrameLayout, so any FrameLayout subclass under this id passes the
            // assignment.
            id = R.id.player_view;
            FrameLayout playerView1 = ViewBindings.findChildViewById(rootView, id);
            if (playerView1 == null) {
                break missingId;
            }

            // relativeLayout keeps its id's camel-case spelling as written, as do backToNormal and
            // backToPortrait, while snake_case ids such as seek_back gain camel case in the field
            // name.
            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.seek_back;
            ImageView seekBack = ViewBindings.findChildViewById(rootView, id);
            if (seekBack == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            // The SeekBar is found but not configured; its range and listener stay as the layout
            // defines them until the screen sets them.
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.seek_fwd;
            ImageView seekFwd = ViewBindings.findChildViewById(rootView, id);
            if (seekFwd == null) {
                break missingId;
            }

            // A Button like attemptQuiz and the download buttons, so only the id keeps send apart
            // from them.
            id = R.id.send;
            Button send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.watch_fullscreen;
            ImageView watchFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (watchFullscreen == null) {
                break missingId;
            }

            // The last lookup; reaching the return below means all thirty-two views were found.
            id = R.id.watch_on_360p;
            LinearLayout watchOn360p = ViewBindings.findChildViewById(rootView, id);
            if (watchOn360p == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, with the pinned layout passed as
            // its binding; views that share a type, such as the ImageViews pause and play, would
            // still compile if swapped, so the order must be checked by eye.
            return new ActivityCoreYoutubePlayer2Binding((LinearLayout) rootView, attemptQuiz, backToNormal,
                    backToPortrait, bottomLayout, buttonsChat, chatLayout, chatList, commentBox, controller,
                    downloadButton, downloadButton2, downloadLayout, duration, elapsed, exitFullscreen, fullscreen,
                    mainLayout, maintoolbar, pause, binding_pinnedLayout, play, playerLayout, playerView,
                    playerView1, relativeLayout, seekBack, seekBar, seekFwd, send, titleTv, watchFullscreen,
                    watchOn360p);
        }
        // getResourceName turns the numeric id into its "package:type/entry" name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown inside bind, so a broken layout fails at once rather than at a later use of one
        // of the fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
