/*
 * Pairs one category label with a list of CourseModel items.
 */
package com.tornevo.core.model;

import java.util.ArrayList;

public class MyCourseModel {
    /**
     * Stored as examCategory but read and written only through getSectionLabel and
     * setSectionLabel.
     */
    private String examCategory;
    private ArrayList<CourseModel> itemArrayList;

    public MyCourseModel(String sectionLabel, ArrayList<CourseModel> itemArrayList) {
        this.examCategory = sectionLabel;
        // The list is kept by reference, so later changes the caller makes to it show through
        // getItemArrayList.
        this.itemArrayList = itemArrayList;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public MyCourseModel() {

    }

    public String getSectionLabel() {
        return examCategory;
    }

    public ArrayList<CourseModel> getItemArrayList() {
        return itemArrayList;
    }

    public void setSectionLabel(String sectionLabel) {
        this.examCategory = sectionLabel;
    }

    public void setItemArrayList(ArrayList<CourseModel> itemArrayList) {
        this.itemArrayList = itemArrayList;
    }

    @Override
    public String toString() {
        return "MyCourseModel{" +
                "examCategory='" + examCategory + '\'' +
                ", itemArrayList=" + itemArrayList +
                '}';
    }
}
