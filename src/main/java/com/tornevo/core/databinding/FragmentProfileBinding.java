/*
 * Binds the fragment_profile layout to ten typed fields. The root is a SwipeRefreshLayout, and the
 * same object serves both as the root and as the generalRefresh field. The inflate overloads build
 * the view tree and pass its root to bind. bind finds the other children by resource ID in a fixed
 * order and throws on the first one that is missing, so an instance always has all its fields.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class FragmentProfileBinding implements ViewBinding {
    /**
     * Holds the same object as generalRefresh, so changes made through either reference affect one
     * view.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final TextView formUser;

    @NonNull
    public final TextView formUser2;

    /**
     * Here general_mobile_no and general_name are EditText fields, while the general binding types
     * the same ID names as TextView, so each binding expects only its own layout's view classes.
     */
    @NonNull
    public final EditText generalMobileNo;

    @NonNull
    public final EditText generalName;

    @NonNull
    public final RelativeLayout generalNoInternet;

    @NonNull
    public final SwipeRefreshLayout generalRefresh;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final Button submit;

    @NonNull
    public final ImageView userIcon;

    @NonNull
    public final ImageView userIcon2;

    /**
     * bind passes the root twice, once as rootView and once as generalRefresh.
     */
    private FragmentProfileBinding(@NonNull SwipeRefreshLayout rootView, @NonNull TextView formUser,
            @NonNull TextView formUser2, @NonNull EditText generalMobileNo, @NonNull EditText generalName,
            @NonNull RelativeLayout generalNoInternet, @NonNull SwipeRefreshLayout generalRefresh,
            @NonNull LinearLayout layout, @NonNull Button submit, @NonNull ImageView userIcon,
            @NonNull ImageView userIcon2) {
        this.rootView = rootView;
        this.formUser = formUser;
        this.formUser2 = formUser2;
        this.generalMobileNo = generalMobileNo;
        this.generalName = generalName;
        this.generalNoInternet = generalNoInternet;
        this.generalRefresh = generalRefresh;
        this.layout = layout;
        this.submit = submit;
        this.userIcon = userIcon;
        this.userIcon2 = userIcon2;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that root is the SwipeRefreshLayout itself; a true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the ID being looked up, so a break reports the first missing view; for
        // example, a missing submit leaves id equal to R.id.submit.
        missingId: {
            id = R.id.formUser;
            TextView formUser = ViewBindings.findChildViewById(rootView, R.id.formUser);
            if (formUser == null) break missingId;
            id = R.id.formUser2;
            TextView formUser2 = ViewBindings.findChildViewById(rootView, R.id.formUser2);
            if (formUser2 == null) break missingId;
            id = R.id.general_mobile_no;
            EditText generalMobileNo = ViewBindings.findChildViewById(rootView, R.id.general_mobile_no);
            if (generalMobileNo == null) break missingId;
            id = R.id.general_name;
            EditText generalName = ViewBindings.findChildViewById(rootView, R.id.general_name);
            if (generalName == null) break missingId;
            id = R.id.general_no_internet;
            RelativeLayout generalNoInternet = ViewBindings.findChildViewById(rootView, R.id.general_no_internet);
            if (generalNoInternet == null) break missingId;
            // The refresh layout is the root, and findChildViewById does not search the root, so
            // it is taken by casting rootView with no lookup. id is not updated here, and the cast
            // throws ClassCastException if the root has another type.
            SwipeRefreshLayout generalRefresh = (SwipeRefreshLayout) rootView;
            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout);
            if (layout == null) break missingId;
            id = R.id.submit;
            Button submit = ViewBindings.findChildViewById(rootView, R.id.submit);
            if (submit == null) break missingId;
            id = R.id.userIcon;
            ImageView userIcon = ViewBindings.findChildViewById(rootView, R.id.userIcon);
            if (userIcon == null) break missingId;
            id = R.id.userIcon2;
            ImageView userIcon2 = ViewBindings.findChildViewById(rootView, R.id.userIcon2);
            if (userIcon2 == null) break missingId;

            // generalRefresh appears twice, filling both the private root and the public field.
            return new FragmentProfileBinding(generalRefresh, formUser, formUser2, generalMobileNo, generalName,
                    generalNoInternet, generalRefresh, layout, submit, userIcon, userIcon2);
        }
        // The failing ID's full resource name goes into the NullPointerException message, so bind
        // never returns null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
