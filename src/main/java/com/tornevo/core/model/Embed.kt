/*
 * Gson maps embed-option JSON onto this record. Almost every option, even flags like autoplay,
 * loop and muted, is kept as a raw String; only editor is a Boolean, and settings nests a Settings
 * object.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * Gson writes fields without Kotlin null checks, so an absent JSON key leaves a non-null-typed
 * property null.
 */
data class Embed (
    @SerializedName("api") var api: String,
    @SerializedName("app_id") var appId: String,
    @SerializedName("autopause") var autopause: String,
    @SerializedName("autoplay") var autoplay: String,
    @SerializedName("color") var color: String,
    @SerializedName("context") var context: String,
    @SerializedName("dnt") var dnt: String,
    @SerializedName("editor") var editor: Boolean,
    @SerializedName("log_plays") var logPlays: String,
    @SerializedName("loop") var loop: String,
    @SerializedName("muted") var muted: String,
    @SerializedName("on_site") var onSite: String,
    @SerializedName("outro") var outro: String,
    @SerializedName("player_id") var playerId: String,
    @SerializedName("playsinline") var playsinline: String,
    @SerializedName("quality") var quality: String,
    @SerializedName("settings") var settings: Settings,
    @SerializedName("time") var time: String,
    @SerializedName("transparent") var transparent: String
)
