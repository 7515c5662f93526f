/*
 * Gson model holding one string, read from the JSON key "bucket".
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class GcDebug(
    @SerializedName("bucket")
    var bucket: String
)
