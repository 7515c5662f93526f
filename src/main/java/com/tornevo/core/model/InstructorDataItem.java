/*
 * The no-argument constructor lets Gson create an instance and set its fields by reflection when
 * reading JSON. The three-argument constructor builds an item in code, taking its arguments in the
 * order name, id, picture. There are no setters, so an item is fixed once built.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One instructor (teacher) as listed by the server; also stored as JSON in preferences for the
 * selected instructor.
 */
public class InstructorDataItem {

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Compared as a String with equals to tell instructors apart.
     */
    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Image URL of the instructor.
     */
    @Expose
    @SerializedName("picture")
    private String picture;

    public InstructorDataItem() {
    }

    public InstructorDataItem(String name, String id, String picture) {
        this.name = name;
        this.id = id;
        this.picture = picture;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }
}
