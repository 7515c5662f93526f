/*
 * Binds the views of the fragment_general layout to typed, final fields, so callers can reach them
 * without doing their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or passes an already inflated root straight to bind.
 * bind looks up twenty-four child views by resource ID in a fixed order and stops at the first one
 * that is absent. A binding object therefore exists only when every field holds a view. The root
 * must be a RelativeLayout, because bind casts it to that type.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Instances never change once built: every field is final and is set once in the private
 * constructor, and only bind calls that constructor after all lookups have succeeded.
 */
public final class FragmentGeneralBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which ViewBinding requires; it is the view
     * handed to bind itself, not a child found by ID.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field below is a descendant of the root found by its own resource ID. None can
     * be null, because bind throws instead of building an object with a view missing.
     */
    @NonNull
    public final RelativeLayout emailLayout;

    @NonNull
    public final TextView formUser;

    @NonNull
    public final TextView formUser2;

    @NonNull
    public final TextView formUser3;

    @NonNull
    public final TextView formUser4;

    @NonNull
    public final TextView formUser5;

    @NonNull
    public final TextView generalEmailId;

    @NonNull
    public final LinearLayout generalLayout;

    @NonNull
    public final TextView generalMobileNo;

    @NonNull
    public final TextView generalName;

    @NonNull
    public final RelativeLayout generalNoInternet;

    /**
     * The view under general_password must be a TextInputEditText or a subclass, because the
     * generic lookup in bind is cast to this type when it is assigned, and a different class fails
     * there with a ClassCastException.
     */
    @NonNull
    public final TextInputEditText generalPassword;

    @NonNull
    public final SwipeRefreshLayout generalRefresh;

    @NonNull
    public final Button generalSave;

    @NonNull
    public final TextView generalUserName;

    @NonNull
    public final RelativeLayout passwordLayout;

    @NonNull
    public final TextView updatePassword;

    @NonNull
    public final TextView updateProfile;

    @NonNull
    public final ImageView userIcon;

    @NonNull
    public final ImageView userIcon2;

    @NonNull
    public final ImageView userIcon3;

    @NonNull
    public final ImageView userIcon4;

    @NonNull
    public final ImageView userIcon5;

    @NonNull
    public final RelativeLayout usernameLayout;

    /**
     * Private, so bind is the only way to get an instance; the parameters follow the field order,
     * and bind passes its locals in that same order.
     */
    private FragmentGeneralBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout emailLayout,
            @NonNull TextView formUser, @NonNull TextView formUser2, @NonNull TextView formUser3,
            @NonNull TextView formUser4, @NonNull TextView formUser5, @NonNull TextView generalEmailId,
            @NonNull LinearLayout generalLayout, @NonNull TextView generalMobileNo, @NonNull TextView generalName,
            @NonNull RelativeLayout generalNoInternet, @NonNull TextInputEditText generalPassword,
            @NonNull SwipeRefreshLayout generalRefresh, @NonNull Button generalSave,
            @NonNull TextView generalUserName, @NonNull RelativeLayout passwordLayout,
            @NonNull TextView updatePassword, @NonNull TextView updateProfile, @NonNull ImageView userIcon,
            @NonNull ImageView userIcon2, @NonNull ImageView userIcon3, @NonNull ImageView userIcon4,
            @NonNull ImageView userIcon5, @NonNull RelativeLayout usernameLayout) {
        // Stores each argument as given, with no checks, since bind has already rejected every
        // null lookup before calling here.
        this.rootView = rootView;
        this.emailLayout = emailLayout;
        this.formUser = formUser;
        this.formUser2 = formUser2;
        this.formUser3 = formUser3;
        this.formUser4 = formUser4;
        this.formUser5 = formUser5;
        this.generalEmailId = generalEmailId;
        this.generalLayout = generalLayout;
        this.generalMobileNo = generalMobileNo;
        this.generalName = generalName;
        this.generalNoInternet = generalNoInternet;
        this.generalPassword = generalPassword;
        this.generalRefresh = generalRefresh;
        this.generalSave = generalSave;
        this.generalUserName = generalUserName;
        this.passwordLayout = passwordLayout;
        this.updatePassword = updatePassword;
        this.updateProfile = updateProfile;
        this.userIcon = userIcon;
        this.userIcon2 = userIcon2;
        this.userIcon3 = userIcon3;
        this.userIcon4 = userIcon4;
        this.userIcon5 = userIcon5;
        this.usernameLayout = usernameLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The return type narrows ViewBinding's View to RelativeLayout, so callers get the
        // concrete root without casting.
        return rootView;
    }

    @NonNull
    public static FragmentGeneralBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater creates no layout parameters for the root, and the caller
        // must add the returned root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because LayoutInflater returns the
        // parent rather than the layout's own root when it attaches, and bind needs that root;
        // passing parent still lets the inflater build layout parameters of the parent's type.
        View root = inflater.inflate(R.layout.fragment_general, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it; the
        // root is appended after any children the parent already has.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGeneralBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so when a lookup returns null the
        // break leaves id naming exactly the view that was missing.
        int id;
        // The labelled block gives all twenty-four checks one exit: a break skips the constructor
        // and falls through to the throw. For example, if email_layout is found but formUser is
        // not, id equals R.id.formUser at the break and the exception names formUser's resource.
        missingId: {
            id = R.id.email_layout;
            // findChildViewById searches below rootView and not rootView itself, so none of these
            // IDs can be matched by the root.
            RelativeLayout emailLayout = ViewBindings.findChildViewById(rootView, R.id.email_layout);
            if (emailLayout == null) break missingId;
            id = R.id.formUser;
            TextView formUser = ViewBindings.findChildViewById(rootView, R.id.formUser);
            if (formUser == null) break missingId;
            id = R.id.formUser2;
            TextView formUser2 = ViewBindings.findChildViewById(rootView, R.id.formUser2);
            if (formUser2 == null) break missingId;
            id = R.id.formUser3;
            TextView formUser3 = ViewBindings.findChildViewById(rootView, R.id.formUser3);
            if (formUser3 == null) break missingId;
            id = R.id.formUser4;
            TextView formUser4 = ViewBindings.findChildViewById(rootView, R.id.formUser4);
            if (formUser4 == null) break missingId;
            id = R.id.formUser5;
            TextView formUser5 = ViewBindings.findChildViewById(rootView, R.id.formUser5);
            if (formUser5 == null) break missingId;
            id = R.id.general_email_id;
            TextView generalEmailId = ViewBindings.findChildViewById(rootView, R.id.general_email_id);
            if (generalEmailId == null) break missingId;
            id = R.id.general_layout;
            LinearLayout generalLayout = ViewBindings.findChildViewById(rootView, R.id.general_layout);
            if (generalLayout == null) break missingId;
            id = R.id.general_mobile_no;
            TextView generalMobileNo = ViewBindings.findChildViewById(rootView, R.id.general_mobile_no);
            if (generalMobileNo == null) break missingId;
            id = R.id.general_name;
            TextView generalName = ViewBindings.findChildViewById(rootView, R.id.general_name);
            if (generalName == null) break missingId;
            id = R.id.general_no_internet;
            RelativeLayout generalNoInternet = ViewBindings.findChildViewById(rootView, R.id.general_no_internet);
            if (generalNoInternet == null) break missingId;
            id = R.id.general_password;
            TextInputEditText generalPassword = ViewBindings.findChildViewById(rootView, R.id.general_password);
            if (generalPassword == null) break missingId;
            id = R.id.general_refresh;
            SwipeRefreshLayout generalRefresh = ViewBindings.findChildViewById(rootView, R.id.general_refresh);
            if (generalRefresh == null) break missingId;
            id = R.id.general_save;
            Button generalSave = ViewBindings.findChildViewById(rootView, R.id.general_save);
            if (generalSave == null) break missingId;
            id = R.id.general_user_name;
            TextView generalUserName = ViewBindings.findChildViewById(rootView, R.id.general_user_name);
            if (generalUserName == null) break missingId;
            id = R.id.password_layout;
            RelativeLayout passwordLayout = ViewBindings.findChildViewById(rootView, R.id.password_layout);
            if (passwordLayout == null) break missingId;
            id = R.id.updatePassword;
            TextView updatePassword = ViewBindings.findChildViewById(rootView, R.id.updatePassword);
            if (updatePassword == null) break missingId;
            id = R.id.update_profile;
            TextView updateProfile = ViewBindings.findChildViewById(rootView, R.id.update_profile);
            if (updateProfile == null) break missingId;
            id = R.id.userIcon;
            ImageView userIcon = ViewBindings.findChildViewById(rootView, R.id.userIcon);
            if (userIcon == null) break missingId;
            id = R.id.userIcon2;
            ImageView userIcon2 = ViewBindings.findChildViewById(rootView, R.id.userIcon2);
            if (userIcon2 == null) break missingId;
            id = R.id.userIcon3;
            ImageView userIcon3 = ViewBindings.findChildViewById(rootView, R.id.userIcon3);
            if (userIcon3 == null) break missingId;
            id = R.id.userIcon4;
            ImageView userIcon4 = ViewBindings.findChildViewById(rootView, R.id.userIcon4);
            if (userIcon4 == null) break missingId;
            id = R.id.userIcon5;
            ImageView userIcon5 = ViewBindings.findChildViewById(rootView, R.id.userIcon5);
            if (userIcon5 == null) break missingId;
            id = R.id.username_layout;
            RelativeLayout usernameLayout = ViewBindings.findChildViewById(rootView, R.id.username_layout);
            if (usernameLayout == null) break missingId;

            // The cast runs only after every lookup has passed, and it throws ClassCastException
            // if the root is not a RelativeLayout.
            return new FragmentGeneralBinding((RelativeLayout) rootView, emailLayout, formUser, formUser2, formUser3,
                    formUser4, formUser5, generalEmailId, generalLayout, generalMobileNo, generalName, generalNoInternet,
                    generalPassword, generalRefresh, generalSave, generalUserName, passwordLayout, updatePassword,
                    updateProfile, userIcon, userIcon2, userIcon3, userIcon4, userIcon5, usernameLayout);
        }
        // getResourceName turns the integer into a name of the form package:type/entry, which
        // makes the message readable; the ID came from R, so it resolves.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, keeps bind's NonNull contract, so callers
        // never have to null-check the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
