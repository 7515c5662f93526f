/*
 * Gson model whose eight String properties are read from the JSON keys named in their
 * SerializedName annotations.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class QuickLinkDataModel(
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
    @SerializedName("sortingparam")
    val sortingparam: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("title")
    val title: String
){
    /**
     * Fills all eight fields with empty strings, so an instance can be built without arguments.
     */
    constructor() : this("", "", "", "", "", "", "", "")
}
