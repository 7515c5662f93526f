/*
 * Maps snake_case keys into two on/off switches, a debug intent string and a url.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class Sentry(
    @SerializedName("debug_enabled")
    var debugEnabled: Boolean,
    @SerializedName("debug_intent")
    var debugIntent: String,
    @SerializedName("enabled")
    var enabled: Boolean,
    @SerializedName("url")
    var url: String
)
