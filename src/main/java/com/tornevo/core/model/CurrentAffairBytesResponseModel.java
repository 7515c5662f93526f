/*
 * Wraps the list of current-affair byte items that Gson reads from the JSON key data, with a
 * getter and setter for that list and a toString that prints its contents.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CurrentAffairBytesResponseModel {
    /**
     * The field is a concrete ArrayList, so callers get mutable, index-ordered access without a
     * cast. The list stays null when the reply has no data key.
     */
    @SerializedName("data")
    private ArrayList<CurrentAffairBytesModel> currentAffairBytesModelArrayList;

    public CurrentAffairBytesResponseModel(ArrayList<CurrentAffairBytesModel> currentAffairBytesModelArrayList) {
        this.currentAffairBytesModelArrayList = currentAffairBytesModelArrayList;
    }

    public ArrayList<CurrentAffairBytesModel> getCurrentAffairBytesModelArrayList() {
        return currentAffairBytesModelArrayList;
    }

    public void setCurrentAffairBytesModelArrayList(ArrayList<CurrentAffairBytesModel> currentAffairBytesModelArrayList) {
        this.currentAffairBytesModelArrayList = currentAffairBytesModelArrayList;
    }

    @Override
    public String toString() {
        return "CurrentAffairBytesResponseModel{" +
                "currentAffairBytesModelArrayList=" + currentAffairBytesModelArrayList +
                '}';
    }
}
