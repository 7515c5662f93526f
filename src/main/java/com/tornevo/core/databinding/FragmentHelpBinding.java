/*
 * Binds the fragment_help layout, whose root is a ScrollView, to eleven typed fields. The inflate
 * overloads build the view tree and hand its root to bind; bind looks up each child by resource ID
 * in a fixed order and throws on the first one missing, so an instance always has every field set.
 * Callers that already hold an inflated root can call bind directly.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and filled once by the private constructor, which only bind reaches after
 * all lookups succeed.
 */
public final class FragmentHelpBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView appTutorial;

    @NonNull
    public final EditText email;

    @NonNull
    public final ImageView image;

    @NonNull
    public final Spinner issueSpinner;

    @NonNull
    public final EditText name;

    /**
     * Typed as the third-party CircleImageView, so the view under new_image must be that class or
     * a subclass, or the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final CircleImageView newImage;

    @NonNull
    public final EditText phone;

    @NonNull
    public final EditText problem;

    @NonNull
    public final LinearLayout submitIssue;

    @NonNull
    public final LinearLayout uploadImage;

    @NonNull
    public final LinearLayout whatsappSupport;

    /**
     * The parameters follow the field order, and bind passes its locals in that same order.
     */
    private FragmentHelpBinding(@NonNull ScrollView rootView, @NonNull TextView appTutorial, @NonNull EditText email,
            @NonNull ImageView image, @NonNull Spinner issueSpinner, @NonNull EditText name,
            @NonNull CircleImageView newImage, @NonNull EditText phone, @NonNull EditText problem,
            @NonNull LinearLayout submitIssue, @NonNull LinearLayout uploadImage,
            @NonNull LinearLayout whatsappSupport) {
        this.rootView = rootView;
        this.appTutorial = appTutorial;
        this.email = email;
        this.image = image;
        this.issueSpinner = issueSpinner;
        this.name = name;
        this.newImage = newImage;
        this.phone = phone;
        this.problem = problem;
        this.submitIssue = submitIssue;
        this.uploadImage = uploadImage;
        this.whatsappSupport = whatsappSupport;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no parent layout parameters and must be added
        // to a container by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached so that root is the ScrollView itself and not the parent; when
        // attachToParent is true, parent must be non-null because addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHelpBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it holding the ID that failed. If
        // app_tutorial and email are found but image is not, the exception reports image.
        missingId: {
            id = R.id.app_tutorial;
            TextView appTutorial = ViewBindings.findChildViewById(rootView, R.id.app_tutorial);
            if (appTutorial == null) break missingId;
            id = R.id.email;
            EditText email = ViewBindings.findChildViewById(rootView, R.id.email);
            if (email == null) break missingId;
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
            if (image == null) break missingId;
            id = R.id.issue_spinner;
            Spinner issueSpinner = ViewBindings.findChildViewById(rootView, R.id.issue_spinner);
            if (issueSpinner == null) break missingId;
            id = R.id.name;
            EditText name = ViewBindings.findChildViewById(rootView, R.id.name);
            if (name == null) break missingId;
            id = R.id.new_image;
            CircleImageView newImage = ViewBindings.findChildViewById(rootView, R.id.new_image);
            if (newImage == null) break missingId;
            id = R.id.phone;
            EditText phone = ViewBindings.findChildViewById(rootView, R.id.phone);
            if (phone == null) break missingId;
            id = R.id.problem;
            EditText problem = ViewBindings.findChildViewById(rootView, R.id.problem);
            if (problem == null) break missingId;
            id = R.id.submit_issue;
            LinearLayout submitIssue = ViewBindings.findChildViewById(rootView, R.id.submit_issue);
            if (submitIssue == null) break missingId;
            id = R.id.upload_image;
            LinearLayout uploadImage = ViewBindings.findChildViewById(rootView, R.id.upload_image);
            if (uploadImage == null) break missingId;
            id = R.id.whatsapp_support;
            LinearLayout whatsappSupport = ViewBindings.findChildViewById(rootView, R.id.whatsapp_support);
            if (whatsappSupport == null) break missingId;

            // The ScrollView cast comes after every child lookup, so a wrong root type fails here
            // with a ClassCastException, not with the missing-view message.
            return new FragmentHelpBinding((ScrollView) rootView, appTutorial, email, image, issueSpinner, name,
                    newImage, phone, problem, submitIssue, uploadImage, whatsappSupport);
        }
        // The resource's full name goes into the message, and the NullPointerException stops bind
        // from ever returning null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
