/*
 * Pairs an origin with a url, both read by Gson from matching JSON keys.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class AkfireInterconnectQuic(
    @SerializedName("origin")
    var origin: String,
    @SerializedName("url")
    var url: String
)
