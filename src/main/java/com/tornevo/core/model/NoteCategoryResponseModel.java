/*
 * Wraps the data array of a note category response, read through Gson, as a list of
 * NoteCategoryModel.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NoteCategoryResponseModel {

    @Expose
    @SerializedName("data")
    private ArrayList<NoteCategoryModel> categoryList;

    /**
     * Stores the given list itself, without copying it.
     */
    public NoteCategoryResponseModel(ArrayList<NoteCategoryModel> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Wraps the list's own text in single quotes, so the output looks like categoryList='[...]'.
     */
    @Override
    public String toString() {
        return "NoteCategoryResponseModel{" +
                "categoryList='" + categoryList + '\'' +
                '}';
    }

    public ArrayList<NoteCategoryModel> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<NoteCategoryModel> categoryList) {
        this.categoryList = categoryList;
    }
}
