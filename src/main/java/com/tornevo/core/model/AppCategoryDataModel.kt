/*
 * Describes one app category as Gson reads it from JSON, with every field a String under its own
 * key, including sortingparam and status.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implementing Serializable lets a whole instance go through Java object serialization.
 */
data class AppCategoryDataModel(
    @SerializedName("description")
    val description: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("sortingparam")
    val sortingparam: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("banner")
    val banner: String,
    @SerializedName("video")
    val video: String
) : Serializable
