/*
 * Gson fills this mutable record from JSON keys: CDNs, default CDN name, separate-AV flag,
 * streams.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class Dash (
    @SerializedName("cdns") var cdns: Cdns,
    @SerializedName("default_cdn") var defaultCdn: String,
    @SerializedName("separate_av") var separateAv: Boolean,
    @SerializedName("streams") var streams: List<Stream>
)
