/*
 * Represents one answer option of a test question: its number, text, optional image, selection
 * flag and a separate option value. Each field is mapped to a JSON key through @Expose and
 * @SerializedName.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Test options model class
 */
public class TestOptionModel {

    @Expose
    @SerializedName("option_number")
    private int optionNumber;

    @Expose
    @SerializedName("option")
    private String option;

    @Expose
    @SerializedName("option_image")
    private String optionImage;

    @Expose
    @SerializedName("selected")
    private boolean selected;

    @Expose
    @SerializedName("optionval")
    private String optionVal;

    /**
     * Leaves optionVal null, whereas the four-argument constructor sets it to an empty string, so
     * callers may see either value.
     */
    public TestOptionModel() {
    }

    public TestOptionModel(int optionNumber, String option, String optionImage, boolean selected) {
        this.optionNumber = optionNumber;
        this.option = option;
        this.optionImage = optionImage;
        this.selected = selected;
        this.optionVal = "";
    }

    @Override
    public String toString() {
        // Builds JSON-like text by hand: optionNumber is written as a bare number, selected is
        // quoted as a string, and a null text prints as "null" in quotes. For option 2 built with
        // text A, no image and selected false, it yields {"optionNumber":2, "option":"A",
        // "optionImage":"null", "optionVal":"", "selected":"false"}.
        return "{" +
                "\"optionNumber\":" + optionNumber +
                ", \"option\":\"" + option + '\"' +
                ", \"optionImage\":\"" + optionImage + '\"' +
                ", \"optionVal\":\"" + optionVal + '\"' +
                ", \"selected\":\"" + selected + '\"' +
                '}';
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getOptionImage() {
        return optionImage;
    }

    public void setOptionImage(String optionImage) {
        this.optionImage = optionImage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getOptionVal() {
        return optionVal;
    }

    public void setOptionVal(String optionVal) {
        this.optionVal = optionVal;
    }

    public int getOptionNumber() {
        return optionNumber;
    }

    public void setOptionNumber(int optionNumber) {
        this.optionNumber = optionNumber;
    }
}
