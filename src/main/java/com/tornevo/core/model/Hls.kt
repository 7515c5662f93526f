/*
 * Gson model pairing a Cdns object with a default_cdn name and a separate_av flag.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class Hls(
    @SerializedName("cdns")
    var cdns: Cdns,
    @SerializedName("default_cdn")
    var defaultCdn: String,
    @SerializedName("separate_av")
    var separateAv: Boolean
)
