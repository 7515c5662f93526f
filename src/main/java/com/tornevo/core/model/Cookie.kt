/*
 * Holds five mutable strings that Gson fills from same-named JSON keys; every value, even volume,
 * stays text, so any numeric reading needs parsing.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class Cookie(
    @SerializedName("captions")
    var captions: String,
    @SerializedName("hd")
    var hd: String,
    @SerializedName("quality")
    var quality: String,
    @SerializedName("scaling")
    var scaling: String,
    @SerializedName("volume")
    var volume: String
)
