/*
 * Describes one priced catalog item with shipping, sizes and teacher id fields, parsed by Gson
 * with snake_case JSON keys mapped to camelCase properties.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * All seventeen properties are Strings, including id, prices and datetime, so numeric work needs
 * explicit parsing; comparing prices as text puts "10" before "9".
 */
data class CourseBookModel (
    @SerializedName("app_category")
    val appCategory: String,

    @SerializedName("category")
    val category: String,

    @SerializedName("colors")
    val colors: String,

    @SerializedName("datetime")
    val datetime: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("id")
    val id: String,

    @SerializedName("image")
    val image: String,

    @SerializedName("link")
    val link: String,

    @SerializedName("price")
    val price: String,

    @SerializedName("price_kicker")
    val priceKicker: String,

    @SerializedName("price_without_shipping")
    val priceWithoutShipping: String,

    @SerializedName("shipping_price")
    val shippingPrice: String,

    @SerializedName("sizes")
    val sizes: String,

    @SerializedName("status")
    val status: String,

    @SerializedName("subcategory")
    val subcategory: String,

    @SerializedName("teacher_id")
    val teacherId: String,

    @SerializedName("title")
    val title: String
)
