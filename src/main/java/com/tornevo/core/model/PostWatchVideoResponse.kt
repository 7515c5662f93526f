/*
 * Response envelope whose data field is a single integer rather than a list of records.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class PostWatchVideoResponse(
    @SerializedName("data")
    val `data`: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
)
