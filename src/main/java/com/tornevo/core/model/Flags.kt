/*
 * Gson model of a flag set, with each snake_case JSON key mapped onto a camelCase property by
 * @SerializedName.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * Every flag is typed String, so callers compare text rather than test a Boolean.
 */
data class Flags(
    @SerializedName("autohide_controls")
    var autohideControls: String,
    @SerializedName("dnt")
    var dnt: String,
    @SerializedName("flash_hls")
    var flashHls: String,
    @SerializedName("log_to_es")
    var logToEs: String,
    @SerializedName("partials")
    var partials: String,
    @SerializedName("plays")
    var plays: String,
    @SerializedName("preload_video")
    var preloadVideo: String,
    @SerializedName("webp")
    var webp: String
)
