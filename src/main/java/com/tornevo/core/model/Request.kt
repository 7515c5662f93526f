/*
 * Holds one JSON payload as Gson reads or writes it, mapping each snake_case key to a camelCase
 * property, with seven keys nesting their own model objects.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a mutable non-null var, and expires and timestamp stay raw strings, so any
 * date parsing happens where they are read.
 */
data class Request(
    @SerializedName("build")
    var build: Build,
    @SerializedName("cookie")
    var cookie: Cookie,
    @SerializedName("cookie_domain")
    var cookieDomain: String,
    @SerializedName("country")
    var country: String,
    @SerializedName("currency")
    var currency: String,
    @SerializedName("expires")
    var expires: String,
    @SerializedName("files")
    var files: Files,
    @SerializedName("flags")
    var flags: Flags,
    @SerializedName("gc_debug")
    var gcDebug: GcDebug,
    @SerializedName("lang")
    var lang: String,
    @SerializedName("referrer")
    var referrer: String,
    @SerializedName("sentry")
    var sentry: Sentry,
    @SerializedName("session")
    var session: String,
    @SerializedName("signature")
    var signature: String,
    @SerializedName("timestamp")
    var timestamp: String,
    @SerializedName("urls")
    var urls: Urls
)
