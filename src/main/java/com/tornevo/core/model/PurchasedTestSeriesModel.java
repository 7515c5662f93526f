/*
 * Holds the id and title of one purchased test series, both as text taken from the JSON keys "id"
 * and "title". Setters let code change either value after parsing. toString prints both quoted,
 * for example PurchasedTestSeriesModel{id='5', title='Mock Set'}.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one purchased test series; Serializable because MyPurchaseModel holds a list of it.
 */
public class PurchasedTestSeriesModel implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "PurchasedTestSeriesModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
