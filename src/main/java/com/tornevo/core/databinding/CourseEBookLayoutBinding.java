/*
 * Gives typed access to course_e_book_layout: an image, a title, two price texts, a second image
 * and two buttons under a LinearLayout root. The inflate overloads build the tree and pass it to
 * bind. bind finds all seven children in a fixed order and constructs the binding only when each
 * one exists. If any is missing it throws NullPointerException with that id's resource name.
 * Callers fill the texts and images and attach click handling to comboBookSkip and
 * comboBookProceed through the public final fields.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the course_e_book_layout layout: the bottom sheet that offers a course's e-book or
 * printed book as an add-on, with a skip choice (course only) and a proceed choice (course with
 * the book).
 */
public final class CourseEBookLayoutBinding implements ViewBinding {
    /**
     * The inflated root after the cast in bind; getRoot returns it to whoever shows the sheet.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView comboBookImage;

    /**
     * comboBookOfferPrice and comboBookPrice are separate TextViews, so each price is set on its
     * own and one can change without touching the other.
     */
    @NonNull
    public final TextView comboBookOfferPrice;

    @NonNull
    public final TextView comboBookPrice;

    /**
     * Used as it stands under this name; bind requires it like every other view.
     */
    @NonNull
    public final ImageView comboBookPriceImage2;

    @NonNull
    public final Button comboBookProceed;

    @NonNull
    public final Button comboBookSkip;

    @NonNull
    public final TextView comboBookTitle;

    /**
     * Private, so instances exist only after bind has found all seven views.
     */
    private CourseEBookLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView comboBookImage,
            @NonNull TextView comboBookOfferPrice, @NonNull TextView comboBookPrice,
            @NonNull ImageView comboBookPriceImage2, @NonNull Button comboBookProceed,
            @NonNull Button comboBookSkip, @NonNull TextView comboBookTitle) {
        this.rootView = rootView;
        this.comboBookImage = comboBookImage;
        this.comboBookOfferPrice = comboBookOfferPrice;
        this.comboBookPrice = comboBookPrice;
        this.comboBookPriceImage2 = comboBookPriceImage2;
        this.comboBookProceed = comboBookProceed;
        this.comboBookSkip = comboBookSkip;
        this.comboBookTitle = comboBookTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseEBookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a standalone tree with no parent, so the root is neither attached nor given
        // parent-specific layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseEBookLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated without attaching, so the inflater returns the layout's own root;
        // attaching, when asked for, is a separate addView on the parent.
        View root = inflater.inflate(R.layout.course_e_book_layout, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseEBookLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup sets id before searching, so breaking out of this labeled block leaves id
        // naming the first view that was not found.
        missingId: {
            // Lookups go image, offer price, price, second image, proceed, skip, title; with
            // several views missing, the error names the earliest one in this order, for example
            // combo_book_image over combo_book_title.
            id = R.id.combo_book_image;
            ImageView comboBookImage = ViewBindings.findChildViewById(rootView, id);
            if (comboBookImage == null) {
                break missingId;
            }

            id = R.id.combo_book_offer_price;
            TextView comboBookOfferPrice = ViewBindings.findChildViewById(rootView, id);
            if (comboBookOfferPrice == null) {
                break missingId;
            }

            id = R.id.combo_book_price;
            TextView comboBookPrice = ViewBindings.findChildViewById(rootView, id);
            if (comboBookPrice == null) {
                break missingId;
            }

            id = R.id.combo_book_price_image2;
            ImageView comboBookPriceImage2 = ViewBindings.findChildViewById(rootView, id);
            if (comboBookPriceImage2 == null) {
                break missingId;
            }

            id = R.id.combo_book_proceed;
            Button comboBookProceed = ViewBindings.findChildViewById(rootView, id);
            if (comboBookProceed == null) {
                break missingId;
            }

            id = R.id.combo_book_skip;
            Button comboBookSkip = ViewBindings.findChildViewById(rootView, id);
            if (comboBookSkip == null) {
                break missingId;
            }

            id = R.id.combo_book_title;
            TextView comboBookTitle = ViewBindings.findChildViewById(rootView, id);
            if (comboBookTitle == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a LinearLayout; otherwise ClassCastException
            // is thrown after every lookup has passed.
            return new CourseEBookLayoutBinding((LinearLayout) rootView, comboBookImage, comboBookOfferPrice,
                    comboBookPrice, comboBookPriceImage2, comboBookProceed, comboBookSkip, comboBookTitle);
        }
        // Only a break reaches here; getResourceName turns the id left in id into its full name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
