/*
 * Gson-mapped holder of dash and hls objects plus a progressive list, all mutable vars.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class Files(@SerializedName("dash") var dash: Dash,
                 @SerializedName("hls") var hls: Hls,
                 @SerializedName("progressive") var progressive: List<Progressive>
)
