/*
 * Response body of data, message and status, each kept as a plain String.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class GenericModel(
    @SerializedName("data")
    val data: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: String
)
