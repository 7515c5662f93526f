/*
 * Holds one video record parsed by Gson from JSON. Each @SerializedName maps a snake_case key,
 * such as allow_hd, onto a camelCase property, and nested objects go into FileCodecs, Owner,
 * Thumbs and Version.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * Flags and numbers such as hd, fps and width are kept as String, so callers must parse them. Gson
 * skips Kotlin null checks, so a missing key can leave a non-null property null.
 */
data class Video(
    @SerializedName("allow_hd")
    var allowHd: String,
    @SerializedName("default_to_hd")
    var defaultToHd: String,
    @SerializedName("duration")
    var duration: String,
    @SerializedName("embed_code")
    var embedCode: String,
    @SerializedName("embed_permission")
    var embedPermission: String,
    @SerializedName("file_codecs")
    var fileCodecs: FileCodecs,
    @SerializedName("fps")
    var fps: String,
    @SerializedName("hd")
    var hd: String,
    @SerializedName("height")
    var height: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("lang")
    var lang: String,
    @SerializedName("live_event")
    var liveEvent: String,
    @SerializedName("owner")
    var owner: Owner,
    @SerializedName("privacy")
    var privacy: String,
    @SerializedName("share_url")
    var shareUrl: String,
    @SerializedName("spatial")
    var spatial: String,
    @SerializedName("thumbs")
    var thumbs: Thumbs,
    @SerializedName("title")
    var title: String,
    @SerializedName("unlisted_hash")
    var unlistedHash: String,
    @SerializedName("url")
    var url: String,
    @SerializedName("version")
    var version: Version,
    @SerializedName("width")
    var width: String
)
