/*
 * Read-only Gson holder for a book's title, prices and image. The fields are set by reflection and
 * read back through getters only.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The book offered with an offline-centre course. Every value is kept as the raw String the server
 * sent.
 */
public class BookModel {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("price")
    private String price;

    /**
     * Kept as text, so any comparison with price needs parsing by the caller, and either value may
     * be null or not a number.
     */
    @Expose
    @SerializedName("discount_price")
    private String discountPrice;

    @Expose
    @SerializedName("image")
    private String image;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getImage() {
        return image;
    }

    /**
     * Meant for logging; every value is quoted because all of them are strings.
     */
    @Override
    public String toString() {
        return "BookModel{" +
                "title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
