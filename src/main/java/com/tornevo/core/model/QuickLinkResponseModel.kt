/*
 * Gson response envelope: a list of QuickLinkDataModel entries plus a message and integer status.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class QuickLinkResponseModel(
    @SerializedName("data")
    val data: List<QuickLinkDataModel>,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
)
