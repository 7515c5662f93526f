/*
 * Reply that carries only a message and an integer status, with no data payload.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class AppCategoryPostResponseModel(
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
)
