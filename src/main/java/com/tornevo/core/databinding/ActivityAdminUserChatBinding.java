/*
 * Gives the admin chat screen typed references to its views. inflate builds the layout detached,
 * attaches it to a parent when asked, and passes the root to bind. bind looks up the message
 * input, the message list and the included toolbar by id, then either returns a binding holding
 * all of them or throws naming the first id it could not find.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.tornevo.core.R;

/**
 * Binding for the activity_admin_user_chat layout (AdminUserChatActivity).
 */
public final class ActivityAdminUserChatBinding implements ViewBinding {
    /**
     * Private and reached through getRoot, which returns the same LinearLayout that bind cast from
     * its argument.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MessageInput input;

    @NonNull
    public final MessagesList messagesList;

    @NonNull
    public final ToolbarLayoutBinding toolbar;

    private ActivityAdminUserChatBinding(@NonNull LinearLayout rootView, @NonNull MessageInput input,
            @NonNull MessagesList messagesList, @NonNull ToolbarLayoutBinding toolbar) {
        this.rootView = rootView;
        this.input = input;
        this.messagesList = messagesList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdminUserChatBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes from the XML are ignored and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdminUserChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the layout's own root, which bind expects; attaching
        // goes through addView, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_admin_user_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdminUserChatBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.input;
            MessageInput input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.messagesList;
            MessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
            if (messagesList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Fetched as a plain View; the include's root is handed to ToolbarLayoutBinding.bind,
            // which deals with its type.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

            return new ActivityAdminUserChatBinding((LinearLayout) rootView, input, messagesList, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
