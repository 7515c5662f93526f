/*
 * Pairs a section label with a list of YoutubeClassExamListModel items. It has no Gson annotations
 * and is filled through its constructor or setters.
 */
package com.tornevo.core.model;

import java.util.ArrayList;

public class SectionModel {
    private String sectionLabel;
    private ArrayList<YoutubeClassExamListModel> itemArrayList;

    public SectionModel(String sectionLabel, ArrayList<YoutubeClassExamListModel> itemArrayList) {
        this.sectionLabel = sectionLabel;
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // getItemArrayList.
        this.itemArrayList = itemArrayList;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public SectionModel() { }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public ArrayList<YoutubeClassExamListModel> getItemArrayList() {
        return itemArrayList;
    }

    public void setSectionLabel(String sectionLabel) {
        this.sectionLabel = sectionLabel;
    }

    public void setItemArrayList(ArrayList<YoutubeClassExamListModel> itemArrayList) {
        this.itemArrayList = itemArrayList;
    }
}
