/*
 * Wraps a Gson-parsed response: a list of CategorizedBookDataModel items with a text message and
 * an integer status code.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class CategorizedBookResponseModel (
    @SerializedName("data")
    val data: List<CategorizedBookDataModel>,

    @SerializedName("message")
    val message: String,

    @SerializedName("status")
    val status: Int
)
