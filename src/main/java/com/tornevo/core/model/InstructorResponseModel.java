/*
 * Maps the "data" array onto InstructorDataItem objects and hands that list back uncopied.
 * toString prints the list, but the items define no toString of their own, so each shows only its
 * class name and hash.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/teacherlist; data holds the instructors.
 */
public class InstructorResponseModel {

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<InstructorDataItem> data;

    public List<InstructorDataItem> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "InstructorResponseModel{" +
                "data=" + data +
                '}';
    }
}
