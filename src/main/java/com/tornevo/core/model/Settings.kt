/*
 * Holds player display options read from JSON, with every option kept as a String rather than a
 * Boolean or number. Gson binds each property to the snake_case key in its @SerializedName, so
 * Kotlin property names can be renamed freely, but the annotation strings must match the payload.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a key missing from the JSON can leave these non-null String
 * properties null.
 */
data class Settings(
    @SerializedName("badge")
    var badge: String,
    @SerializedName("branding")
    var branding: String,
    @SerializedName("byline")
    var byline: String,
    @SerializedName("collections")
    var collections: String,
    @SerializedName("color")
    var color: String,
    @SerializedName("embed")
    var embed: String,
    @SerializedName("fullscreen")
    var fullscreen: String,
    @SerializedName("info_on_pause")
    var infoOnPause: String,
    @SerializedName("like")
    var like: String,
    @SerializedName("logo")
    var logo: String,
    @SerializedName("playbar")
    var playbar: String,
    @SerializedName("portrait")
    var portrait: String,
    @SerializedName("scaling")
    var scaling: String,
    @SerializedName("share")
    var share: String,
    @SerializedName("spatial_compass")
    var spatialCompass: String,
    @SerializedName("spatial_label")
    var spatialLabel: String,
    @SerializedName("speed")
    var speed: String,
    @SerializedName("title")
    var title: String,
    @SerializedName("volume")
    var volume: String,
    @SerializedName("watch_later")
    var watchLater: String
)
