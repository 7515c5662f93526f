/*
 * Gson fills these strings from the keys base, 1280, 640 and 960; the numeric keys map to
 * x-prefixed properties.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class Thumbs(
    @SerializedName("base")
    var base: String,
    @SerializedName("1280")
    var x1280: String,
    @SerializedName("640")
    var x640: String,
    @SerializedName("960")
    var x960: String
)
