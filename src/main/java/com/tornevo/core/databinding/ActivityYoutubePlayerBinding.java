/*
 * Binds the activity_youtube_player layout to typed fields. inflate builds the view tree, then
 * bind looks up each required id in field-name order and wraps the pinned_layout include in
 * PinnedMessageLayoutBinding. The object is built only when every view is found. A missing id
 * stops bind with a NullPointerException naming it, so no instance is built with a view absent.
 * The fields are final and only point into the view tree.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for activity_youtube_player. The player itself is a <fragment> (youtube_player_view), which
 * gets no field: the screen finds it through the fragment manager.
 */
public final class ActivityYoutubePlayerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout chatLayout;

    /**
     * One of two RecyclerViews, the other being recommededRecycler; they are told apart only by id
     * and by constructor position.
     */
    @NonNull
    public final RecyclerView chatList;

    @NonNull
    public final EditText commentBox;

    @NonNull
    public final Toolbar maintoolbar;

    @NonNull
    public final TextView name;

    /**
     * Nested binding for the include under pinned_layout, reached through its own fields.
     */
    @NonNull
    public final PinnedMessageLayoutBinding pinnedLayout;

    @NonNull
    public final RecyclerView recommededRecycler;

    @NonNull
    public final TextView recommended;

    @NonNull
    public final Button send;

    @NonNull
    public final LinearLayout shareLayout;

    /**
     * Only bind calls this. chatList and recommededRecycler are both RecyclerViews, and name and
     * recommended are both TextViews, so swapping either pair in the call compiles but misbinds.
     */
    private ActivityYoutubePlayerBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout chatLayout,
            @NonNull RecyclerView chatList, @NonNull EditText commentBox, @NonNull Toolbar maintoolbar,
            @NonNull TextView name, @NonNull PinnedMessageLayoutBinding pinnedLayout,
            @NonNull RecyclerView recommededRecycler, @NonNull TextView recommended, @NonNull Button send,
            @NonNull LinearLayout shareLayout) {
        this.rootView = rootView;
        this.chatLayout = chatLayout;
        this.chatList = chatList;
        this.commentBox = commentBox;
        this.maintoolbar = maintoolbar;
        this.name = name;
        this.pinnedLayout = pinnedLayout;
        this.recommededRecycler = recommededRecycler;
        this.recommended = recommended;
        this.send = send;
        this.shareLayout = shareLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate: the root element's layout_ attributes are dropped because the
        // inflater has no parent to build params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the layout's own root comes back; attaching is done
        // through addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_youtube_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind comes after addView, so a missing view throws with the root already attached.
        return bind(root);
    }

    /**
     * The root must be a LinearLayout whose descendants hold all ten ids. The root itself is not
     * searched, and for a repeated id the copy under the earlier child wins.
     */
    @NonNull
    public static ActivityYoutubePlayerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            // With chat_layout and share_layout both missing, only chat_layout is reported,
            // because lookups stop at the first failure.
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
            // A plain View, passed to PinnedMessageLayoutBinding.bind, which looks up the
            // include's own views.
            View pinnedLayout = ViewBindings.findChildViewById(rootView, id);
            if (pinnedLayout == null) {
                break missingId;
            }
            PinnedMessageLayoutBinding binding_pinnedLayout = PinnedMessageLayoutBinding.bind(pinnedLayout);

            id = R.id.recommeded_recycler;
            RecyclerView recommededRecycler = ViewBindings.findChildViewById(rootView, id);
            if (recommededRecycler == null) {
                break missingId;
            }

            id = R.id.recommended;
            TextView recommended = ViewBindings.findChildViewById(rootView, id);
            if (recommended == null) {
                break missingId;
            }

            id = R.id.send;
            Button send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            id = R.id.share_layout;
            LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareLayout == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the unchecked cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new ActivityYoutubePlayerBinding((LinearLayout) rootView, chatLayout, chatList, commentBox,
                    maintoolbar, name, binding_pinnedLayout, recommededRecycler, recommended, send,
                    shareLayout);
        }
        // getResourceName turns the numeric id into its "package:type/entry" name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only reachable through a break, so id names a real view id; with send missing, the
        // message ends in id/send.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
