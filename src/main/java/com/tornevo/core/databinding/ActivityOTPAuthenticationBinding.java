/*
 * Turns an inflated activity_o_t_p_authentication view tree into a binding for the OTP screen. It
 * holds the root LinearLayout, the OtpTextView, the confirm button and text, the counter and
 * resend text views with their layouts, and the back layout. inflate builds the tree and passes
 * the root to bind, which checks eight ids in order and only then calls the private constructor,
 * so every public field is non-null. The layout has no included layouts, so no nested bindings are
 * built.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.aabhasjindal.otptextview.OtpTextView;

import com.tornevo.core.R;

/**
 * Binding for the activity_o_t_p_authentication layout: the OTP entry, its resend countdown and the
 * confirm button.
 */
public final class ActivityOTPAuthenticationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout backLayout;

    @NonNull
    public final Button confirmOtp;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView counter;

    @NonNull
    public final LinearLayout counterLayout;

    /**
     * OtpTextView is a third-party widget type; the binding only holds the reference and sets no
     * listener or OTP length.
     */
    @NonNull
    public final OtpTextView otpView;

    @NonNull
    public final TextView resend;

    @NonNull
    public final LinearLayout resendLayout;

    private ActivityOTPAuthenticationBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout backLayout, @NonNull Button confirmOtp, @NonNull TextView confirmText,
            @NonNull TextView counter, @NonNull LinearLayout counterLayout, @NonNull OtpTextView otpView,
            @NonNull TextView resend, @NonNull LinearLayout resendLayout) {
        this.rootView = rootView;
        this.backLayout = backLayout;
        this.confirmOtp = confirmOtp;
        this.confirmText = confirmText;
        this.counter = counter;
        this.counterLayout = counterLayout;
        this.otpView = otpView;
        this.resend = resend;
        this.resendLayout = resendLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout that bind was given, which is the view inflate created or the
        // one a caller passed to bind directly.
        return rootView;
    }

    @NonNull
    public static ActivityOTPAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOTPAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        // Attaching here rather than in the inflater call keeps root as the inflated view for
        // bind.
        View root = inflater.inflate(R.layout.activity_o_t_p_authentication, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOTPAuthenticationBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.back_layout;
            LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
            if (backLayout == null) {
                break missingId;
            }

            id = R.id.confirm_otp;
            // confirm_otp must be a Button; a view with that id but of another class fails at this
            // assignment with ClassCastException.
            Button confirmOtp = ViewBindings.findChildViewById(rootView, id);
            if (confirmOtp == null) {
                break missingId;
            }

            id = R.id.confirm_text;
            TextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = R.id.counter_layout;
            LinearLayout counterLayout = ViewBindings.findChildViewById(rootView, id);
            if (counterLayout == null) {
                break missingId;
            }

            id = R.id.otp_view;
            OtpTextView otpView = ViewBindings.findChildViewById(rootView, id);
            if (otpView == null) {
                break missingId;
            }

            id = R.id.resend;
            TextView resend = ViewBindings.findChildViewById(rootView, id);
            if (resend == null) {
                break missingId;
            }

            id = R.id.resend_layout;
            LinearLayout resendLayout = ViewBindings.findChildViewById(rootView, id);
            if (resendLayout == null) {
                break missingId;
            }

            // Casts the root to LinearLayout, throwing ClassCastException for another root type
            // after all eight lookups have passed.
            return new ActivityOTPAuthenticationBinding((LinearLayout) rootView, backLayout, confirmOtp,
                    confirmText, counter, counterLayout, otpView, resend, resendLayout);
        }
        // If counter_layout is the only view absent, for example, id still holds
        // R.id.counter_layout here and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
