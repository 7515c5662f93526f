/*
 * Gives typed access to the ten views of the sign-up profile form, rooted in a ScrollView. inflate
 * loads the layout and passes its root to bind. bind looks up each required id under that root in
 * a fixed order and either returns a binding holding all of them or throws, naming the first id it
 * could not find. Callers then read the public final fields instead of searching the tree again.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the activity_o_t_p_sign_up layout: the profile form shown after a first OTP sign-in.
 */
public final class ActivityOTPSignUpBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout backLayout;

    @NonNull
    public final EditText email;

    @NonNull
    public final LinearLayout emailLayout;

    @NonNull
    public final EditText name;

    @NonNull
    public final EditText number;

    @NonNull
    public final EditText password;

    @NonNull
    public final LinearLayout passwordLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button register;

    @NonNull
    public final Spinner stateSpinner;

    /**
     * Only bind calls this, after every argument has been found, so no field of a constructed
     * binding is ever null.
     */
    private ActivityOTPSignUpBinding(@NonNull ScrollView rootView, @NonNull LinearLayout backLayout,
            @NonNull EditText email, @NonNull LinearLayout emailLayout, @NonNull EditText name,
            @NonNull EditText number, @NonNull EditText password, @NonNull LinearLayout passwordLayout,
            @NonNull ProgressBar progressBar, @NonNull Button register, @NonNull Spinner stateSpinner) {
        this.rootView = rootView;
        this.backLayout = backLayout;
        this.email = email;
        this.emailLayout = emailLayout;
        this.name = name;
        this.number = number;
        this.password = password;
        this.passwordLayout = passwordLayout;
        this.progressBar = progressBar;
        this.register = register;
        this.stateSpinner = stateSpinner;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same ScrollView that bind received, typed as ScrollView so callers need no
        // cast.
        return rootView;
    }

    @NonNull
    public static ActivityOTPSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no layout parameters
        // from a parent and comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOTPSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root for bind, and the separate
        // addView does the attaching. A true attachToParent with a null parent throws
        // NullPointerException from addView.
        View root = inflater.inflate(R.layout.activity_o_t_p_sign_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOTPSignUpBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            // The order of these ten checks decides which id the error names when several are
            // missing at once.
            id = R.id.back_layout;
            LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
            if (backLayout == null) {
                break missingId;
            }

            id = R.id.email;
            EditText email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.email_layout;
            LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.name;
            EditText name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.number;
            EditText number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            id = R.id.password;
            EditText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.password_layout;
            LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.register;
            Button register = ViewBindings.findChildViewById(rootView, id);
            if (register == null) {
                break missingId;
            }

            id = R.id.state_spinner;
            Spinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
            if (stateSpinner == null) {
                break missingId;
            }

            // The cast requires the bound root to be a ScrollView; another view type throws
            // ClassCastException, and only after all ten lookups succeed.
            return new ActivityOTPSignUpBinding((ScrollView) rootView, backLayout, email, emailLayout, name,
                    number, password, passwordLayout, progressBar, register, stateSpinner);
        }
        // Example: with back_layout through number present but password absent, the break leaves
        // id equal to R.id.password. getResourceName turns it into a package:type/entry string
        // ending in id/password, and the later checks for password_layout onward never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
