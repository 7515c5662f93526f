/*
 * Gives typed access to the views of the social contacts layout, so callers read fields instead of
 * looking views up by ID. The inflate overloads build the view tree from the layout resource and
 * pass its root to bind. bind finds each required child by ID and either builds the binding or
 * throws, naming the first ID it could not find. The root must be a LinearLayout, because bind
 * casts it both for getRoot and for the socialsLayout field.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

public final class SocialContactsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView facebook;

    @NonNull
    public final TextView followUsText;

    @NonNull
    public final ImageView instagram;

    @NonNull
    public final ImageView socialEmail;

    /**
     * A child found by ID, separate from the root; not to be confused with socialsLayout.
     */
    @NonNull
    public final LinearLayout socialLayout;

    /**
     * The layout's root view itself rather than a looked-up child, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout socialsLayout;

    @NonNull
    public final ImageView telegram;

    @NonNull
    public final ImageView telephone;

    @NonNull
    public final ImageView twitter;

    @NonNull
    public final ImageView whatsapp;

    @NonNull
    public final ImageView youtube;

    private SocialContactsLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView facebook,
            @NonNull TextView followUsText, @NonNull ImageView instagram, @NonNull ImageView socialEmail,
            @NonNull LinearLayout socialLayout, @NonNull LinearLayout socialsLayout, @NonNull ImageView telegram,
            @NonNull ImageView telephone, @NonNull ImageView twitter, @NonNull ImageView whatsapp,
            @NonNull ImageView youtube) {
        this.rootView = rootView;
        this.facebook = facebook;
        this.followUsText = followUsText;
        this.instagram = instagram;
        this.socialEmail = socialEmail;
        this.socialLayout = socialLayout;
        this.socialsLayout = socialsLayout;
        this.telegram = telegram;
        this.telephone = telephone;
        this.twitter = twitter;
        this.whatsapp = whatsapp;
        this.youtube = youtube;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SocialContactsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the returned root is detached and the caller must add it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SocialContactsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here, so root is always the layout's own root, which bind
        // needs. Attaching is done by hand, so a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.social_contacts_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SocialContactsLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup writes its ID into id before searching, so a break leaves id holding the
        // first missing ID, which the code after the block reports.
        missingId: {
            id = R.id.facebook;
            ImageView facebook = ViewBindings.findChildViewById(rootView, id);
            if (facebook == null) {
                break missingId;
            }

            id = R.id.follow_us_text;
            TextView followUsText = ViewBindings.findChildViewById(rootView, id);
            if (followUsText == null) {
                break missingId;
            }

            id = R.id.instagram;
            ImageView instagram = ViewBindings.findChildViewById(rootView, id);
            if (instagram == null) {
                break missingId;
            }

            id = R.id.socialEmail;
            ImageView socialEmail = ViewBindings.findChildViewById(rootView, id);
            if (socialEmail == null) {
                break missingId;
            }

            id = R.id.social_layout;
            LinearLayout socialLayout = ViewBindings.findChildViewById(rootView, id);
            if (socialLayout == null) {
                break missingId;
            }

            // No lookup is needed because the root is this view; a root that is not a LinearLayout
            // throws ClassCastException here.
            LinearLayout socialsLayout = (LinearLayout) rootView;

            id = R.id.telegram;
            ImageView telegram = ViewBindings.findChildViewById(rootView, id);
            if (telegram == null) {
                break missingId;
            }

            id = R.id.telephone;
            ImageView telephone = ViewBindings.findChildViewById(rootView, id);
            if (telephone == null) {
                break missingId;
            }

            id = R.id.twitter;
            ImageView twitter = ViewBindings.findChildViewById(rootView, id);
            if (twitter == null) {
                break missingId;
            }

            id = R.id.whatsapp;
            ImageView whatsapp = ViewBindings.findChildViewById(rootView, id);
            if (whatsapp == null) {
                break missingId;
            }

            id = R.id.youtube;
            ImageView youtube = ViewBindings.findChildViewById(rootView, id);
            if (youtube == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded.
            return new SocialContactsLayoutBinding((LinearLayout) rootView, facebook, followUsText, instagram,
                    socialEmail, socialLayout, socialsLayout, telegram, telephone, twitter, whatsapp, youtube);
        }
        // Reached only through a break; the numeric ID is turned into its resource name for a
        // readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
