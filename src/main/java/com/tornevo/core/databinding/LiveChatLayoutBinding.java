/*
 * Binds live_chat_layout into typed fields: a message list, a comment box with a send button, two
 * text views, layout containers, two plain spacer views and a nested binding for the included
 * pinned message layout. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves the ten children in order and wraps the pinned_layout view in a
 * PinnedMessageLayoutBinding before it goes on to the later lookups. Any view that cannot be found
 * ends the lookups with a NullPointerException naming its id; otherwise the LinearLayout root and
 * all parts are stored in final fields.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for live_chat_layout: the live chat of the live players: pinned message, messages, comment box.
 */
public final class LiveChatLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * bottomLayout and chatLayout are containers bound as LinearLayout and RelativeLayout; their
     * children that are bound here are also reachable through their own fields.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final RelativeLayout chatLayout;

    /**
     * Only the RecyclerView is bound; its adapter and layout manager are not set by this class.
     */
    @NonNull
    public final RecyclerView chatList;

    @NonNull
    public final EditText commentBox;

    @NonNull
    public final TextView liveChatText;

    @NonNull
    public final TextView overlayText;

    /**
     * A nested binding rather than a View: callers reach the pinned message's views through its
     * own fields, and its root is the view found under the pinned_layout id.
     */
    @NonNull
    public final PinnedMessageLayoutBinding pinnedLayout;

    @NonNull
    public final Button send;

    /**
     * The two spacers are kept as plain View, so any View subclass in the layout under these ids
     * binds without a cast.
     */
    @NonNull
    public final View simpleMarginView1;

    @NonNull
    public final View simpleMarginView2;

    private LiveChatLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout, @NonNull RelativeLayout chatLayout, @NonNull RecyclerView chatList, @NonNull EditText commentBox, @NonNull TextView liveChatText, @NonNull TextView overlayText, @NonNull PinnedMessageLayoutBinding pinnedLayout, @NonNull Button send, @NonNull View simpleMarginView1, @NonNull View simpleMarginView2) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.chatLayout = chatLayout;
        this.chatList = chatList;
        this.commentBox = commentBox;
        this.liveChatText = liveChatText;
        this.overlayText = overlayText;
        this.pinnedLayout = pinnedLayout;
        this.send = send;
        this.simpleMarginView1 = simpleMarginView1;
        this.simpleMarginView2 = simpleMarginView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveChatLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so that bind gets the chat root itself; the parent, when present, is
        // used only for layout params, and addView below does any attaching.
        View root = inflater.inflate(R.layout.live_chat_layout, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveChatLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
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

            id = R.id.live_chat_text;
            TextView liveChatText = ViewBindings.findChildViewById(rootView, id);
            if (liveChatText == null) {
                break missingId;
            }

            id = R.id.overlay_text;
            TextView overlayText = ViewBindings.findChildViewById(rootView, id);
            if (overlayText == null) {
                break missingId;
            }

            // The included layout is found by its include id, like any other child.
            id = R.id.pinned_layout;
            View pinnedLayout = ViewBindings.findChildViewById(rootView, id);
            if (pinnedLayout == null) {
                break missingId;
            }
            // The nested bind runs before send and the spacers are looked up, so anything it
            // throws for a bad pinned view comes ahead of a missing send being reported.
            PinnedMessageLayoutBinding binding_pinnedLayout = PinnedMessageLayoutBinding.bind(pinnedLayout);

            id = R.id.send;
            Button send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            id = R.id.simple_margin_view1;
            View simpleMarginView1 = ViewBindings.findChildViewById(rootView, id);
            if (simpleMarginView1 == null) {
                break missingId;
            }

            id = R.id.simple_margin_view2;
            View simpleMarginView2 = ViewBindings.findChildViewById(rootView, id);
            if (simpleMarginView2 == null) {
                break missingId;
            }

            // All ten lookups have succeeded here; the cast requires the layout root to be a
            // LinearLayout.
            return new LiveChatLayoutBinding((LinearLayout) rootView, bottomLayout, chatLayout, chatList, commentBox, liveChatText, overlayText, binding_pinnedLayout, send, simpleMarginView1, simpleMarginView2);
        }
        // id holds the failed lookup, e.g. with comment_box absent but the first three present,
        // the message ends in id/comment_box.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
