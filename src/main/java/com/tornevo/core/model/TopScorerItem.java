/*
 * Holds one top-scorer entry of name, rank and marks, read by Gson from matching keys. With no
 * setters and no constructor, the values come only from deserialization.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class TopScorerItem {

    @SerializedName("name")
    private String name;

    @SerializedName("rank")
    private int rank;

    @SerializedName("marks")
    private String marks;

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public String getMarks(){
        return marks;
    }

    @Override
    public String toString(){
        // Prints rank inside quotes, like the two string fields.
        return
                "DataItem{" +
                        "name = '" + name + '\'' +
                        ",rank = '" + rank + '\'' +
                        ",marks = '" + marks + '\'' +
                        "}";
    }

}
