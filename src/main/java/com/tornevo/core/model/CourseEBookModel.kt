/*
 * Holds one e-book entry as Gson reads it from JSON, with each property bound to the key named in
 * its SerializedName annotation.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is a String, prices and flags included, so readers must parse them; Gson ignores
 * Kotlin nullability, so a missing key can still leave a field null.
 */
data class CourseEBookModel(
    @SerializedName("app_category")
    val appCategory: String,
    @SerializedName("discount_price")
    val discountPrice: String,
    @SerializedName("free_status")
    val freeStatus: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("pdf_link")
    val pdfLink: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("price_kicker")
    val priceKicker: String,
    @SerializedName("save_flag")
    val saveFlag: String,
    @SerializedName("sortingparam")
    val sortingparam: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("title_hi")
    val titleHi: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("validity")
    val validity: String
)
