/*
 * Binds the fragment_over_view layout through view binding. It collects a scroll-view root and
 * thirteen views: three linear layouts, an image, four text views and five buttons. bind checks
 * each id in turn under the root and, if all are present, builds an immutable holder. The inflate
 * overloads inflate the layout and then call bind, so they share its failure mode. The first id
 * not found is turned into its resource name and reported in a NullPointerException, and later ids
 * are not checked.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornevo.core.R;

/**
 * Binding for the fragment_over_view layout, a quiz's result: picture, score, review, rank, and the buttons to solutions, top scorers, sharing, another quiz, test series and home.
 */
public final class FragmentOverViewBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot as a ScrollView so callers get the scrolling container
     * without casting.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * All view fields are final and set only by the private constructor, so a binding never swaps
     * views after creation.
     */
    @NonNull
    public final LinearLayout accuracyLayout;

    @NonNull
    public final Button attemptAnotherQuiz;

    @NonNull
    public final Button backToHome;

    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final ImageView overviewImage;

    @NonNull
    public final TextView rank;

    @NonNull
    public final TextView review;

    @NonNull
    public final TextView score;

    @NonNull
    public final LinearLayout shareLayout;

    @NonNull
    public final Button testSeriesButton;

    @NonNull
    public final Button topScorer;

    @NonNull
    public final Button viewSolutions;

    @NonNull
    public final TextView yourRank;

    /**
     * Parameter order must match the argument order in bind. Views of the same type, such as the
     * five Buttons or four TextViews, would be swapped without any compile error if the two
     * disagreed.
     */
    private FragmentOverViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout accuracyLayout, @NonNull Button attemptAnotherQuiz, @NonNull Button backToHome, @NonNull LinearLayout mainLayout, @NonNull ImageView overviewImage, @NonNull TextView rank, @NonNull TextView review, @NonNull TextView score, @NonNull LinearLayout shareLayout, @NonNull Button testSeriesButton, @NonNull Button topScorer, @NonNull Button viewSolutions, @NonNull TextView yourRank) {
        this.rootView = rootView;
        this.accuracyLayout = accuracyLayout;
        this.attemptAnotherQuiz = attemptAnotherQuiz;
        this.backToHome = backToHome;
        this.mainLayout = mainLayout;
        this.overviewImage = overviewImage;
        this.rank = rank;
        this.review = review;
        this.score = score;
        this.shareLayout = shareLayout;
        this.testSeriesButton = testSeriesButton;
        this.topScorer = topScorer;
        this.viewSolutions = viewSolutions;
        this.yourRank = yourRank;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with a null parent and no attachment.
     */
    @NonNull
    public static FragmentOverViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOverViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent but false lets the inflater compute layout params from parent while
        // returning the ScrollView itself. With true it would return parent instead, and bind
        // would look in the wrong tree.
        View root = inflater.inflate(R.layout.fragment_over_view, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true. The view is added before bind
            // runs, so a missing id throws while the view is already inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOverViewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is not found.
        int id;
        missingId: {
            // Lookups follow the constructor's parameter order. If both accuracy_layout and score
            // are missing, the error names accuracy_layout because it is checked first.
            id = R.id.accuracy_layout;
            LinearLayout accuracyLayout = ViewBindings.findChildViewById(rootView, id);
            if (accuracyLayout == null) {
                break missingId;
            }

            id = R.id.attempt_another_quiz;
            Button attemptAnotherQuiz = ViewBindings.findChildViewById(rootView, id);
            if (attemptAnotherQuiz == null) {
                break missingId;
            }

            id = R.id.back_to_home;
            Button backToHome = ViewBindings.findChildViewById(rootView, id);
            if (backToHome == null) {
                break missingId;
            }

            id = R.id.main_layout;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.overview_image;
            ImageView overviewImage = ViewBindings.findChildViewById(rootView, id);
            if (overviewImage == null) {
                break missingId;
            }

            id = R.id.rank;
            TextView rank = ViewBindings.findChildViewById(rootView, id);
            if (rank == null) {
                break missingId;
            }

            id = R.id.review;
            TextView review = ViewBindings.findChildViewById(rootView, id);
            if (review == null) {
                break missingId;
            }

            id = R.id.score;
            TextView score = ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }

            id = R.id.share_layout;
            LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareLayout == null) {
                break missingId;
            }

            // A missing test_series_button fails the whole bind even though the nine views before
            // it were found, and the three after it are never looked up.
            id = R.id.test_series_button;
            Button testSeriesButton = ViewBindings.findChildViewById(rootView, id);
            if (testSeriesButton == null) {
                break missingId;
            }

            id = R.id.top_scorer;
            Button topScorer = ViewBindings.findChildViewById(rootView, id);
            if (topScorer == null) {
                break missingId;
            }

            id = R.id.view_solutions;
            Button viewSolutions = ViewBindings.findChildViewById(rootView, id);
            if (viewSolutions == null) {
                break missingId;
            }

            id = R.id.your_rank;
            TextView yourRank = ViewBindings.findChildViewById(rootView, id);
            if (yourRank == null) {
                break missingId;
            }

            // The cast needs the layout root to be a ScrollView, or ClassCastException is thrown
            // after every lookup has succeeded.
            return new FragmentOverViewBinding((ScrollView) rootView, accuracyLayout, attemptAnotherQuiz, backToHome, mainLayout, overviewImage, rank, review, score, shareLayout, testSeriesButton, topScorer, viewSolutions, yourRank);
        }
        // Reached only through a break, so id still holds the lookup that failed. getResourceName
        // throws its own exception if that id is not in the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
