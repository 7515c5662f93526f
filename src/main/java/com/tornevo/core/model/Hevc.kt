/*
 * Two string lists read from the "hdr" and "sdr" JSON keys.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class Hevc(
    @SerializedName("hdr")
    var hdr: List<String>,
    @SerializedName("sdr")
    var sdr: List<String>
)
