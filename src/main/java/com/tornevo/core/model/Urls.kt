/*
 * Holds a set of resource URL strings mapped from JSON by Gson, each property bound by
 * @SerializedName to its snake_case key.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * Properties are var and typed as String, so callers can overwrite any URL after parsing.
 */
data class Urls(
    @SerializedName("chromeless_css") var chromelessCss: String,
    @SerializedName("chromeless_js") var chromelessJs: String,
    @SerializedName("css") var css: String,
    @SerializedName("flideo") var flideo: String,
    @SerializedName("fresnel") var fresnel: String,
    @SerializedName("js") var js: String,
    @SerializedName("moog") var moog: String,
    @SerializedName("moog_js") var moogJs: String,
    @SerializedName("mux_url") var muxUrl: String,
    @SerializedName("proxy") var proxy: String,
    @SerializedName("three_js") var threeJs: String,
    @SerializedName("vuid_js") var vuidJs: String,
    @SerializedName("zeroclip_js") var zeroclipJs: String,
    @SerializedName("zeroclip_swf") var zeroclipSwf: String
)
