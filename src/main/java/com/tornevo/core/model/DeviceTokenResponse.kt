/*
 * Gson-mapped reply envelope: an integer status, a message and a data list of untyped, nullable
 * elements.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class DeviceTokenResponse(
    @SerializedName("data")
    val data: List<Any?>,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
)
