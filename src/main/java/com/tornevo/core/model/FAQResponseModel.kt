/*
 * Wraps a reply parsed by Gson: a status code, a message and a mutable list of FAQ entries.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class FAQResponseModel(
    @SerializedName("data")
    val data: MutableList<FAQDataModel>,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
)
