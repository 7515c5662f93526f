/*
 * Holds one Vimeo video request response as Gson reads it, mapping each snake_case JSON key onto a
 * camelCase property.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * Properties are non-null in Kotlin, but Gson sets fields reflectively, so a key missing from the
 * JSON can still leave one null.
 */
data class VimeoVideoRequestResponse(
    @SerializedName("cdn_url")
    var cdnUrl: String,
    @SerializedName("embed")
    var embed: Embed,
    @SerializedName("player_url")
    var playerUrl: String,
    @SerializedName("request")
    var request: Request,
    @SerializedName("user")
    var user: User,
    @SerializedName("video")
    var video: Video,
    @SerializedName("view")
    var view: String,
    @SerializedName("vimeo_api_url")
    var vimeoApiUrl: String,
    @SerializedName("vimeo_url")
    var vimeoUrl: String
)
