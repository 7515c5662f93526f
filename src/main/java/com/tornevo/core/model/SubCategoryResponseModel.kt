/*
 * Gson maps a JSON object with data, message and status keys onto this read-only response.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class SubCategoryResponseModel(
    @SerializedName("data") val data: List<SubCategoryDataModel>,
    @SerializedName("message") val message: String,
    @SerializedName("status") val status: Int
)
