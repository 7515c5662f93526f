/*
 * Maps the payment sheet's view tree to typed fields for the two payment choices and for the
 * coupon entry, apply control, icon and result message. inflate builds the tree and passes it to
 * bind. bind looks up nine children in a fixed order and either returns a holder with all of them
 * or throws for the first one missing. Every field is final and set once, so the holder keeps the
 * views it was bound to and never looks them up again.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the dialog_payments layout: the payment bottom sheet with the Razorpay and Paytm
 * choices and the optional coupon entry and its result.
 */
public final class DialogPaymentsBinding implements ViewBinding {
    /**
     * Returned by getRoot and is the view to show; every public field below is a descendant found
     * under it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView applyCoupon;

    @NonNull
    public final ImageView couponIcon;

    @NonNull
    public final LinearLayout couponLayout;

    @NonNull
    public final TextView couponMessage;

    @NonNull
    public final LinearLayout couponMessageLayout;

    @NonNull
    public final EditText couponText;

    @NonNull
    public final LinearLayout paytmLayout;

    @NonNull
    public final LinearLayout razorpayLayout;

    /**
     * Typed as a LinearLayout rather than a Button, so click handling for submitting a coupon
     * attaches to this container view itself.
     */
    @NonNull
    public final LinearLayout submitCoupon;

    private DialogPaymentsBinding(@NonNull LinearLayout rootView, @NonNull TextView applyCoupon,
            @NonNull ImageView couponIcon, @NonNull LinearLayout couponLayout, @NonNull TextView couponMessage,
            @NonNull LinearLayout couponMessageLayout, @NonNull EditText couponText,
            @NonNull LinearLayout paytmLayout, @NonNull LinearLayout razorpayLayout,
            @NonNull LinearLayout submitCoupon) {
        this.rootView = rootView;
        this.applyCoupon = applyCoupon;
        this.couponIcon = couponIcon;
        this.couponLayout = couponLayout;
        this.couponMessage = couponMessage;
        this.couponMessageLayout = couponMessageLayout;
        this.couponText = couponText;
        this.paytmLayout = paytmLayout;
        this.razorpayLayout = razorpayLayout;
        this.submitCoupon = submitCoupon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so the root's layout params from the layout file are not
        // applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPaymentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here so the inflater returns the layout's root and not parent.
        // parent must be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.dialog_payments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPaymentsBinding bind(@NonNull View rootView) {
        int id;
        // On a missing view, id names it for the exception below.
        missingId: {
            // Lookups run in alphabetical order of the id names. A layout missing both coupon_text
            // and paytm_layout therefore reports coupon_text, which is checked first.
            id = R.id.apply_coupon;
            TextView applyCoupon = ViewBindings.findChildViewById(rootView, id);
            if (applyCoupon == null) {
                break missingId;
            }

            id = R.id.coupon_icon;
            ImageView couponIcon = ViewBindings.findChildViewById(rootView, id);
            if (couponIcon == null) {
                break missingId;
            }

            id = R.id.coupon_layout;
            LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
            if (couponLayout == null) {
                break missingId;
            }

            id = R.id.coupon_message;
            TextView couponMessage = ViewBindings.findChildViewById(rootView, id);
            if (couponMessage == null) {
                break missingId;
            }

            id = R.id.coupon_message_layout;
            LinearLayout couponMessageLayout = ViewBindings.findChildViewById(rootView, id);
            if (couponMessageLayout == null) {
                break missingId;
            }

            id = R.id.coupon_text;
            EditText couponText = ViewBindings.findChildViewById(rootView, id);
            if (couponText == null) {
                break missingId;
            }

            id = R.id.paytm_layout;
            LinearLayout paytmLayout = ViewBindings.findChildViewById(rootView, id);
            if (paytmLayout == null) {
                break missingId;
            }

            id = R.id.razorpay_layout;
            LinearLayout razorpayLayout = ViewBindings.findChildViewById(rootView, id);
            if (razorpayLayout == null) {
                break missingId;
            }

            id = R.id.submit_coupon;
            LinearLayout submitCoupon = ViewBindings.findChildViewById(rootView, id);
            if (submitCoupon == null) {
                break missingId;
            }

            // All nine views were found. The cast still demands a LinearLayout root, and a
            // different root type throws ClassCastException rather than the missing-view error.
            return new DialogPaymentsBinding((LinearLayout) rootView, applyCoupon, couponIcon, couponLayout,
                    couponMessage, couponMessageLayout, couponText, paytmLayout, razorpayLayout, submitCoupon);
        }
        // getResourceName throws Resources.NotFoundException if id is not a known resource, so the
        // message only forms for ids the app defines.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
