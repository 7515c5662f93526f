/*
 * Wraps the list of help requests with the reply's message, its numeric status and a total that
 * arrives as a string.
 */
package com.tornevo.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserHelpResponseModel(

    @Expose
    @SerializedName("data")
    val data: List<UserHelpDataModel>,

    @Expose
    @SerializedName("message")
    val message: String,

    @Expose
    @SerializedName("status")
    val status: Int,

    @Expose
    @SerializedName("total")
    val total: String

)
