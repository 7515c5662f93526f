/*
 * Inflates or wraps pinned_message_layout and exposes the pinned card, its inner layout, and the
 * name, time and comment text views. Both inflate overloads end in bind, which requires all five
 * children by id, checking comment first and time last. It either returns a complete binding or
 * throws a NullPointerException carrying the first missing id's resource name.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for pinned_message_layout: the chat message a teacher pinned, shown above a player's chat.
 */
public final class PinnedMessageLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView comment;

    @NonNull
    public final LinearLayout liveChatLayout;

    @NonNull
    public final TextView name;

    /**
     * Looked up by id like the other children, so it lies somewhere below the LinearLayout root
     * rather than being the root.
     */
    @NonNull
    public final CardView pinnedCard;

    @NonNull
    public final TextView time;

    /**
     * Private, so a binding only exists once bind has found all five children.
     */
    private PinnedMessageLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView comment,
            @NonNull LinearLayout liveChatLayout, @NonNull TextView name, @NonNull CardView pinnedCard, @NonNull TextView time) {
        this.rootView = rootView;
        this.comment = comment;
        this.liveChatLayout = liveChatLayout;
        this.name = name;
        this.pinnedCard = pinnedCard;
        this.time = time;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PinnedMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's own layout params are not applied, and the view is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PinnedMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the layout's own root comes back; attaching is done
        // through addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.pinned_message_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PinnedMessageLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            // comment is checked first, so a layout missing every child reports comment.
            id = R.id.comment;
            TextView comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.live_chat_layout;
            LinearLayout liveChatLayout = ViewBindings.findChildViewById(rootView, id);
            if (liveChatLayout == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.pinned_card;
            // A view with this id that is not a CardView throws ClassCastException here instead of
            // breaking out.
            CardView pinnedCard = ViewBindings.findChildViewById(rootView, id);
            if (pinnedCard == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the root cast comes last, so a
            // non-LinearLayout root throws ClassCastException instead.
            return new PinnedMessageLayoutBinding((LinearLayout) rootView, comment, liveChatLayout, name, pinnedCard, time);
        }
        // getResourceName turns the numeric id into its "package:type/entry" name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is a NullPointerException even though nothing null was dereferenced, so
        // callers handling a missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
