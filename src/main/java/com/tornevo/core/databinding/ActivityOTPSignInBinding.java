/*
 * Keeps direct references to the four views of the OTP sign-in form, so callers need no
 * findViewById lookups of their own. Both inflate overloads inflate the layout and hand its root
 * to bind. bind checks the required ids in a fixed order and builds an instance only when every
 * one is found; otherwise it throws, naming the first id that failed.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the activity_o_t_p_sign_in layout: the phone number form that asks for an OTP.
 */
public final class ActivityOTPSignInBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout backLayout;

    @NonNull
    public final TextView loginUsingPassword;

    @NonNull
    public final EditText phoneNumber;

    @NonNull
    public final Button sendOtp;

    /**
     * Private, so instances come only from bind, which passes views it has already null-checked;
     * the final fields never change afterwards.
     */
    private ActivityOTPSignInBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLayout,
            @NonNull TextView loginUsingPassword, @NonNull EditText phoneNumber, @NonNull Button sendOtp) {
        this.rootView = rootView;
        this.backLayout = backLayout;
        this.loginUsingPassword = loginUsingPassword;
        this.phoneNumber = phoneNumber;
        this.sendOtp = sendOtp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOTPSignInBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build the root's layout parameters from, and
        // the returned root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOTPSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the call returns the layout root rather
        // than parent, which only supplies layout parameters. attachToParent true with a null
        // parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_o_t_p_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOTPSignInBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.back_layout;
            LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
            if (backLayout == null) {
                break missingId;
            }

            id = R.id.login_using_password;
            TextView loginUsingPassword = ViewBindings.findChildViewById(rootView, id);
            if (loginUsingPassword == null) {
                break missingId;
            }

            id = R.id.phone_number;
            EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) {
                break missingId;
            }

            id = R.id.send_otp;
            Button sendOtp = ViewBindings.findChildViewById(rootView, id);
            if (sendOtp == null) {
                break missingId;
            }

            // The cast needs rootView to be a LinearLayout; any other view type throws
            // ClassCastException here, even after all four ids were found.
            return new ActivityOTPSignInBinding((LinearLayout) rootView, backLayout, loginUsingPassword,
                    phoneNumber, sendOtp);
        }
        // Example: if back_layout and login_using_password are found but phone_number is not, id
        // still holds R.id.phone_number at the break. The message then ends with that name in
        // package:type/entry form, that is, id/phone_number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
