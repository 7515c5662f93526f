/*
 * Describes one stream entry parsed by Gson; fps, id, profile and quality all arrive as strings.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class Stream(
    @SerializedName("fps")
    var fps: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("profile")
    var profile: String,
    @SerializedName("quality")
    var quality: String
)
