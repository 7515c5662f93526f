/*
 * Gson fills every field from one question object, and the class offers only getters, so a
 * question cannot change once parsed. Options are flat numbered fields rather than a list. Option
 * n's text comes from getOptionN and its image from getOptionImageN, and each 1-based number in
 * answer points at that same n. Missing keys leave null, so a question with four options has
 * option5 to option10 and their images null. Every number, including the marks, arrives as text
 * and has to be parsed before any arithmetic.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One test question from the test's question JSON file: its section, type, question (text and image),
 * answer, marks and up to ten options, each as text and image.
 */
public class QuestionResponseModel {

    /**
     * Numeric text; questions are sorted by it.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("section_id")
    private String sectionId;

    @Expose
    @SerializedName("question_type")
    private String questionType;

    /**
     * Question text and questionImage can both be present, and either can be null. Display code
     * has to handle a question that is text only or image only.
     */
    @Expose
    @SerializedName("question")
    private String question;

    @Expose
    @SerializedName("question_image")
    private String questionImage;

    /**
     * Comma-separated 1-based positions of the right options.
     */
    @Expose
    @SerializedName("answer")
    private String answer;

    /**
     * Numeric text.
     */
    @Expose
    @SerializedName("positive_marks")
    private String positiveMarks;

    /**
     * Numeric text.
     */
    @Expose
    @SerializedName("negative_marks")
    private String negativeMarks;

    /**
     * Option 1's text. For example, an answer of "2,4" makes option2 and option4 right, together
     * with optionImage2 and optionImage4, and leaves this option wrong.
     */
    @Expose
    @SerializedName("option_1")
    private String option1;

    @Expose
    @SerializedName("option_2")
    private String option2;

    @Expose
    @SerializedName("option_3")
    private String option3;

    @Expose
    @SerializedName("option_4")
    private String option4;

    @Expose
    @SerializedName("option_5")
    private String option5;

    @Expose
    @SerializedName("option_6")
    private String option6;

    @Expose
    @SerializedName("option_7")
    private String option7;

    @Expose
    @SerializedName("option_8")
    private String option8;

    @Expose
    @SerializedName("option_9")
    private String option9;

    @Expose
    @SerializedName("option_10")
    private String option10;

    /**
     * Image for option 1, paired by number with option1; either can be null when the option is
     * text only or image only.
     */
    @Expose
    @SerializedName("option_image_1")
    private String optionImage1;

    @Expose
    @SerializedName("option_image_2")
    private String optionImage2;

    @Expose
    @SerializedName("option_image_3")
    private String optionImage3;

    @Expose
    @SerializedName("option_image_4")
    private String optionImage4;

    @Expose
    @SerializedName("option_image_5")
    private String optionImage5;

    @Expose
    @SerializedName("option_image_6")
    private String optionImage6;

    @Expose
    @SerializedName("option_image_7")
    private String optionImage7;

    @Expose
    @SerializedName("option_image_8")
    private String optionImage8;

    @Expose
    @SerializedName("option_image_9")
    private String optionImage9;

    @Expose
    @SerializedName("option_image_10")
    private String optionImage10;

    /**
     * Returns the id as text. Compared as text, "10" sorts before "9", so sorting needs each id
     * parsed as a number first.
     */
    public String getId() {
        return id;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    /**
     * Returns the raw list. Splitting it on commas and parsing each part gives the 1-based option
     * numbers, so "1" selects getOption1.
     */
    public String getAnswer() {
        return answer;
    }

    /**
     * Returns the mark as text, for example "4"; it has to be turned into a number before it is
     * added to a score.
     */
    public String getPositiveMarks() {
        return positiveMarks;
    }

    /**
     * Returns the deduction as text. Nothing here says whether it is stored positive or negative,
     * so scoring code decides how to apply it.
     */
    public String getNegativeMarks() {
        return negativeMarks;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getOption5() {
        return option5;
    }

    public String getOption6() {
        return option6;
    }

    public String getOption7() {
        return option7;
    }

    public String getOption8() {
        return option8;
    }

    public String getOption9() {
        return option9;
    }

    public String getOption10() {
        return option10;
    }

    public String getOptionImage1() {
        return optionImage1;
    }

    public String getOptionImage2() {
        return optionImage2;
    }

    public String getOptionImage3() {
        return optionImage3;
    }

    public String getOptionImage4() {
        return optionImage4;
    }

    public String getOptionImage5() {
        return optionImage5;
    }

    public String getOptionImage6() {
        return optionImage6;
    }

    public String getOptionImage7() {
        return optionImage7;
    }

    public String getOptionImage8() {
        return optionImage8;
    }

    public String getOptionImage9() {
        return optionImage9;
    }

    public String getOptionImage10() {
        return optionImage10;
    }
}
