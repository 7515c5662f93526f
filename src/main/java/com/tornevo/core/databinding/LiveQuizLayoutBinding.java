/*
 * Binds live_quiz_layout, a FrameLayout holding a scrollable question with text and image, a
 * message text, a prompt text and five numbered option slots. Each slot is made of a LinearLayout
 * row, a TextView and an ImageView, linked only by the digit 1 to 5 in their names. The inflate
 * overloads inflate the layout and pass the root to bind. bind resolves twenty-one children in a
 * fixed order and builds the binding only when all are present. The first missing one ends the
 * lookups with a NullPointerException naming its id, so the layout must always carry all five
 * option slots even if a question uses fewer.
 */
package com.tornevo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binding for live_quiz_layout: the live quiz question of the live players, with up to five options.
 */
public final class LiveQuizLayoutBinding implements ViewBinding {
    /**
     * The root is a FrameLayout, unlike the LinearLayout roots of the other bindings; bind casts
     * to it, so a layout whose top element changes type fails there with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView chooseOption;

    /**
     * The scroll view is bound separately from its contents, so callers can scroll it directly,
     * for example back to the top for a new question.
     */
    @NonNull
    public final ScrollView liveQuizScrollView;

    @NonNull
    public final TextView message;

    /**
     * option1 to option5 are the option texts; the index is the only thing that pairs each one
     * with the optionButton and optionImage of the same number.
     */
    @NonNull
    public final TextView option1;

    @NonNull
    public final TextView option2;

    @NonNull
    public final TextView option3;

    @NonNull
    public final TextView option4;

    @NonNull
    public final TextView option5;

    /**
     * The option rows are LinearLayouts rather than Buttons; any click handling is set on these
     * views by callers, not here.
     */
    @NonNull
    public final LinearLayout optionButton1;

    @NonNull
    public final LinearLayout optionButton2;

    @NonNull
    public final LinearLayout optionButton3;

    @NonNull
    public final LinearLayout optionButton4;

    @NonNull
    public final LinearLayout optionButton5;

    /**
     * One image per option, bound whether or not an option uses a picture; hiding or filling it is
     * up to the caller.
     */
    @NonNull
    public final ImageView optionImage1;

    @NonNull
    public final ImageView optionImage2;

    @NonNull
    public final ImageView optionImage3;

    @NonNull
    public final ImageView optionImage4;

    @NonNull
    public final ImageView optionImage5;

    /**
     * optionsHolder is a container whose option rows are also bound individually below; changes
     * made through the holder and through a row field act on the same views.
     */
    @NonNull
    public final LinearLayout optionsHolder;

    @NonNull
    public final ImageView questionImage;

    @NonNull
    public final TextView questionText;

    /**
     * Twenty-one parameters, many of the same type, so a reordering in the call from bind would
     * still compile; the order here must match that call.
     */
    private LiveQuizLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView chooseOption, @NonNull ScrollView liveQuizScrollView, @NonNull TextView message, @NonNull TextView option1, @NonNull TextView option2, @NonNull TextView option3, @NonNull TextView option4, @NonNull TextView option5, @NonNull LinearLayout optionButton1, @NonNull LinearLayout optionButton2, @NonNull LinearLayout optionButton3, @NonNull LinearLayout optionButton4, @NonNull LinearLayout optionButton5, @NonNull ImageView optionImage1, @NonNull ImageView optionImage2, @NonNull ImageView optionImage3, @NonNull ImageView optionImage4, @NonNull ImageView optionImage5, @NonNull LinearLayout optionsHolder, @NonNull ImageView questionImage, @NonNull TextView questionText) {
        this.rootView = rootView;
        this.chooseOption = chooseOption;
        this.liveQuizScrollView = liveQuizScrollView;
        this.message = message;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.optionButton1 = optionButton1;
        this.optionButton2 = optionButton2;
        this.optionButton3 = optionButton3;
        this.optionButton4 = optionButton4;
        this.optionButton5 = optionButton5;
        this.optionImage1 = optionImage1;
        this.optionImage2 = optionImage2;
        this.optionImage3 = optionImage3;
        this.optionImage4 = optionImage4;
        this.optionImage5 = optionImage5;
        this.optionsHolder = optionsHolder;
        this.questionImage = questionImage;
        this.questionText = questionText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveQuizLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveQuizLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches, so bind always receives the FrameLayout root; the parent, when
        // present, only supplies layout params.
        View root = inflater.inflate(R.layout.live_quiz_layout, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; the one-argument overload
            // always passes false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveQuizLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so leaving the block names the first view not found.
        missingId: {
            // Lookups run in this fixed order: prompt, scroll view, message, then the texts 1 to
            // 5, the rows 1 to 5, the images 1 to 5, the holder and the question views. The
            // earliest gap wins: with option_button3 and option_image1 both missing, the exception
            // names option_button3, because every row is checked before any image.
            id = R.id.choose_option;
            TextView chooseOption = ViewBindings.findChildViewById(rootView, id);
            if (chooseOption == null) {
                break missingId;
            }

            id = R.id.live_quiz_scroll_view;
            ScrollView liveQuizScrollView = ViewBindings.findChildViewById(rootView, id);
            if (liveQuizScrollView == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // All five texts are required; a layout with only four options fails at option5 rather
            // than leaving option5 empty.
            id = R.id.option1;
            TextView option1 = ViewBindings.findChildViewById(rootView, id);
            if (option1 == null) {
                break missingId;
            }

            id = R.id.option2;
            TextView option2 = ViewBindings.findChildViewById(rootView, id);
            if (option2 == null) {
                break missingId;
            }

            id = R.id.option3;
            TextView option3 = ViewBindings.findChildViewById(rootView, id);
            if (option3 == null) {
                break missingId;
            }

            id = R.id.option4;
            TextView option4 = ViewBindings.findChildViewById(rootView, id);
            if (option4 == null) {
                break missingId;
            }

            id = R.id.option5;
            TextView option5 = ViewBindings.findChildViewById(rootView, id);
            if (option5 == null) {
                break missingId;
            }

            id = R.id.option_button1;
            LinearLayout optionButton1 = ViewBindings.findChildViewById(rootView, id);
            if (optionButton1 == null) {
                break missingId;
            }

            id = R.id.option_button2;
            LinearLayout optionButton2 = ViewBindings.findChildViewById(rootView, id);
            if (optionButton2 == null) {
                break missingId;
            }

            id = R.id.option_button3;
            LinearLayout optionButton3 = ViewBindings.findChildViewById(rootView, id);
            if (optionButton3 == null) {
                break missingId;
            }

            id = R.id.option_button4;
            LinearLayout optionButton4 = ViewBindings.findChildViewById(rootView, id);
            if (optionButton4 == null) {
                break missingId;
            }

            id = R.id.option_button5;
            LinearLayout optionButton5 = ViewBindings.findChildViewById(rootView, id);
            if (optionButton5 == null) {
                break missingId;
            }

            // Images are checked only after all five rows have been found.
            id = R.id.option_image1;
            ImageView optionImage1 = ViewBindings.findChildViewById(rootView, id);
            if (optionImage1 == null) {
                break missingId;
            }

            id = R.id.option_image2;
            ImageView optionImage2 = ViewBindings.findChildViewById(rootView, id);
            if (optionImage2 == null) {
                break missingId;
            }

            id = R.id.option_image3;
            ImageView optionImage3 = ViewBindings.findChildViewById(rootView, id);
            if (optionImage3 == null) {
                break missingId;
            }

            id = R.id.option_image4;
            ImageView optionImage4 = ViewBindings.findChildViewById(rootView, id);
            if (optionImage4 == null) {
                break missingId;
            }

            id = R.id.option_image5;
            ImageView optionImage5 = ViewBindings.findChildViewById(rootView, id);
            if (optionImage5 == null) {
                break missingId;
            }

            id = R.id.options_holder;
            LinearLayout optionsHolder = ViewBindings.findChildViewById(rootView, id);
            if (optionsHolder == null) {
                break missingId;
            }

            id = R.id.question_image;
            ImageView questionImage = ViewBindings.findChildViewById(rootView, id);
            if (questionImage == null) {
                break missingId;
            }

            id = R.id.question_text;
            TextView questionText = ViewBindings.findChildViewById(rootView, id);
            if (questionText == null) {
                break missingId;
            }

            // Reached only after all twenty-one lookups succeeded; this is the only place the
            // FrameLayout cast happens.
            return new LiveQuizLayoutBinding((FrameLayout) rootView, chooseOption, liveQuizScrollView, message, option1, option2, option3, option4, option5, optionButton1, optionButton2, optionButton3, optionButton4, optionButton5, optionImage1, optionImage2, optionImage3, optionImage4, optionImage5, optionsHolder, questionImage, questionText);
        }
        // id is the lookup that failed, e.g. a missing question_text gives a message ending in
        // id/question_text once every earlier view was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
