/*
 * Describes a store product as Gson parses it from a product list, with prices, sizes and colours
 * all kept as text. Most fields are read-only, but id, price, sizes, colors and status have
 * setters, so an instance can be reused as an order line after the user picks options. Because the
 * class is Serializable, every field travels with the object when it is passed whole, including
 * fields set after parsing.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One store product; Serializable so it can go whole into a fragment's arguments.
 */
public class ProductDataItem implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Full price including shipping, as text; callers parse it as an integer.
     */
    @Expose
    @SerializedName("price")
    private String price;

    /**
     * Price before shipping is added, as text. Neither this field nor shippingPrice has a setter,
     * so both keep their parsed values.
     */
    @Expose
    @SerializedName("price_without_shipping")
    private String priceWithoutShipping;

    @Expose
    @SerializedName("shipping_price")
    private String shippingPrice;

    /**
     * Comma-separated list of sizes.
     */
    @Expose
    @SerializedName("sizes")
    private String sizes;

    /**
     * Comma-separated list of colours.
     */
    @Expose
    @SerializedName("colors")
    private String colors;

    /**
     * For an order item built on the product screen this holds the chosen quantity.
     */
    @Expose
    @SerializedName("status")
    private String status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceWithoutShipping() {
        return priceWithoutShipping;
    }

    public String getShippingPrice() {
        return shippingPrice;
    }

    public String getSizes() {
        return sizes;
    }

    public String getColors() {
        return colors;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSizes(String sizes) {
        this.sizes = sizes;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    /**
     * Overwrites the parsed value with any text. If the item is later serialized with Gson, that
     * text goes out under the "status" key.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
