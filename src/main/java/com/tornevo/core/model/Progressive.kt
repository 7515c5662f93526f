/*
 * Describes one video rendition parsed from JSON, with its size, frame rate, quality and URL.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a var, so it can be reassigned after parsing, and every one, including width,
 * height and fps, is a string.
 */
data class Progressive(
    @SerializedName("cdn")
    var cdn: String,
    @SerializedName("fps")
    var fps: String,
    @SerializedName("height")
    var height: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("mime")
    var mime: String,
    @SerializedName("origin")
    var origin: String,
    @SerializedName("profile")
    var profile: String,
    @SerializedName("quality")
    var quality: String,
    @SerializedName("url")
    var url: String,
    @SerializedName("width")
    var width: String
)
