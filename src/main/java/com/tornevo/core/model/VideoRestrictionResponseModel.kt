/*
 * Maps a JSON reply holding status, message and data; data is typed Any, so callers must cast it.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class VideoRestrictionResponseModel(
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
)
