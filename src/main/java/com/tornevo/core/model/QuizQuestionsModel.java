/*
 * Represents one quiz question as Gson reads it from JSON. It holds the question text, five text
 * options each paired with an image field, the answer, the solution parts, the scoring values and
 * a selected_option slot. Because it implements Serializable, a whole instance with all its String
 * fields can travel wherever Java serialization is used, for example an Android Bundle. Every
 * value is returned exactly as stored except the question, whose getter trims it and parses it as
 * HTML into a Spanned for display, while toString still shows the raw markup.
 */
package com.tornevo.core.model;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes the serialization identifier from the class
 * structure. That identifier changes when fields or methods are added, removed or retyped, and
 * serialized data written by the older shape then no longer deserializes.
 */
public class QuizQuestionsModel implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * questionNumber is read from the camelCase key questionNumber, unlike the snake_case keys
     * used by every other field.
     */
    @SerializedName("questionNumber")
    @Expose
    private String questionNumber;

    @SerializedName("quiz_id")
    @Expose
    private String quizId;

    /**
     * Holds the question as raw HTML text; getQuestion is the only method that interprets it.
     */
    @SerializedName("question")
    @Expose
    private String question;


    /**
     * option_1 through option_5 pair by number with option_image_1 through option_image_5 below.
     * Nothing here decides which half of a pair is shown or requires either to be set.
     */
    @SerializedName("option_1")
    @Expose
    private String option1;

    @SerializedName("option_2")
    @Expose
    private String option2;

    @SerializedName("option_3")
    @Expose
    private String option3;

    @SerializedName("option_4")
    @Expose
    private String option4;

    @SerializedName("option_5")
    @Expose
    private String option5;


    /**
     * The answer is stored as text. Nothing in this class compares it with selectedOption or
     * computes a score from it.
     */
    @SerializedName("answer")
    @Expose
    private String answer;

    @SerializedName("solution_heading")
    @Expose
    private String solutionHeading;

    @SerializedName("solution_text")
    @Expose
    private String solutionText;

    @SerializedName("solution_image")
    @Expose
    private String solutionImage;

    @SerializedName("solution_video")
    @Expose
    private String solutionVideo;

    /**
     * correct_score and negative_score are strings as received, so a caller must parse them before
     * doing any arithmetic.
     */
    @SerializedName("correct_score")
    @Expose
    private String correctScore;

    @SerializedName("negative_score")
    @Expose
    private String negativeScore;

    @SerializedName("difficulty_level")
    @Expose
    private String difficultyLevel;


    /**
     * selected_option is bound to JSON like the other fields. A value set through
     * setSelectedOption is therefore included when the object is written back out by Gson or by
     * Java serialization.
     */
    @SerializedName("selected_option")
    @Expose
    private String selectedOption;

    @SerializedName("option_image_1")
    @Expose
    private String optionImage1;

    @SerializedName("option_image_2")
    @Expose
    private String optionImage2;

    @SerializedName("option_image_3")
    @Expose
    private String optionImage3;

    @SerializedName("option_image_4")
    @Expose
    private String optionImage4;

    @SerializedName("option_image_5")
    @Expose
    private String optionImage5;

    @SerializedName("question_image")
    @Expose
    private String questionImage;

    //getters and setters

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    /**
     * Trims leading and trailing whitespace, then parses the rest as HTML into styled text. For
     * example, "  <b>2+2</b> " becomes "<b>2+2</b>" and renders as a bold 2+2. The field must be
     * non-null, because trim() on null throws NullPointerException. Each call parses again rather
     * than caching the result.
     */
    public Spanned getQuestion() {
        return Html.fromHtml(question.trim());
    }

    /**
     * The setter takes a raw String while getQuestion returns a Spanned, so reading the value back
     * does not give the same object that was passed in.
     */
    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSolutionHeading() {
        return solutionHeading;
    }

    public void setSolutionHeading(String solutionHeading) {
        this.solutionHeading = solutionHeading;
    }

    public String getSolutionText() {
        return solutionText;
    }

    public void setSolutionText(String solutionText) {
        this.solutionText = solutionText;
    }

    public String getSolutionVideo() {
        return solutionVideo;
    }

    public void setSolutionVideo(String solutionVideo) {
        this.solutionVideo = solutionVideo;
    }

    public String getCorrectScore() {
        return correctScore;
    }

    public void setCorrectScore(String correctScore) {
        this.correctScore = correctScore;
    }

    public String getNegativeScore() {
        return negativeScore;
    }

    public void setNegativeScore(String negativeScore) {
        this.negativeScore = negativeScore;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getOptionImage1() {
        return optionImage1;
    }

    public void setOptionImage1(String optionImage1) {
        this.optionImage1 = optionImage1;
    }

    public String getOptionImage2() {
        return optionImage2;
    }

    public void setOptionImage2(String optionImage2) {
        this.optionImage2 = optionImage2;
    }

    public String getOptionImage3() {
        return optionImage3;
    }

    public void setOptionImage3(String optionImage3) {
        this.optionImage3 = optionImage3;
    }

    public String getOptionImage4() {
        return optionImage4;
    }

    public void setOptionImage4(String optionImage4) {
        this.optionImage4 = optionImage4;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }


    public String getOption5() {
        return option5;
    }

    public void setOption5(String option5) {
        this.option5 = option5;
    }

    public String getOptionImage5() {
        return optionImage5;
    }

    public void setOptionImage5(String optionImage5) {
        this.optionImage5 = optionImage5;
    }

    public String getSolutionImage() {
        return solutionImage;
    }

    public void setSolutionImage(String solutionImage) {
        this.solutionImage = solutionImage;
    }

    /**
     * Lists all twenty-four fields, showing the question as its raw HTML string rather than the
     * parsed Spanned.
     */
    @Override
    public String toString() {
        return "QuizQuestionsModel{" +
                "id='" + id + '\'' +
                ", questionNumber='" + questionNumber + '\'' +
                ", quizId='" + quizId + '\'' +
                ", question='" + question + '\'' +
                ", option1='" + option1 + '\'' +
                ", option2='" + option2 + '\'' +
                ", option3='" + option3 + '\'' +
                ", option4='" + option4 + '\'' +
                ", option5='" + option5 + '\'' +
                ", answer='" + answer + '\'' +
                ", solutionHeading='" + solutionHeading + '\'' +
                ", solutionText='" + solutionText + '\'' +
                ", solutionImage='" + solutionImage + '\'' +
                ", solutionVideo='" + solutionVideo + '\'' +
                ", correctScore='" + correctScore + '\'' +
                ", negativeScore='" + negativeScore + '\'' +
                ", difficultyLevel='" + difficultyLevel + '\'' +
                ", selectedOption='" + selectedOption + '\'' +
                ", optionImage1='" + optionImage1 + '\'' +
                ", optionImage2='" + optionImage2 + '\'' +
                ", optionImage3='" + optionImage3 + '\'' +
                ", optionImage4='" + optionImage4 + '\'' +
                ", optionImage5='" + optionImage5 + '\'' +
                ", questionImage='" + questionImage + '\'' +
                '}';
    }
}
