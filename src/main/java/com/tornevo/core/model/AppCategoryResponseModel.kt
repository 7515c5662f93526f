/*
 * Wraps the list of AppCategoryDataModel entries found under the JSON key data, alongside a
 * message and an integer status.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class AppCategoryResponseModel(
    @SerializedName("data")
    val data: List<AppCategoryDataModel>,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
)
