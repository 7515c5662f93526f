/*
 * Describes one help request as Gson reads it: each property takes the JSON key named in its
 * SerializedName, and all eleven values, ids and datetime included, are kept as strings.
 */
package com.tornevo.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field carries Expose, so a Gson instance set to skip unexposed fields still maps all of
 * them.
 */
data class UserHelpDataModel(

    @Expose
    @SerializedName("datetime")
    val dateTime: String,

    @Expose
    @SerializedName("email")
    val email: String,

    @Expose
    @SerializedName("flag")
    val flag: String,

    @Expose
    @SerializedName("id")
    val id: String,

    @Expose
    @SerializedName("issue")
    val issue: String,

    @Expose
    @SerializedName("phone")
    val phone: String,

    @Expose
    @SerializedName("photo")
    val photo: String,

    @Expose
    @SerializedName("reason_select")
    val reasonSelect: String,

    @Expose
    @SerializedName("response")
    val response: String,

    @Expose
    @SerializedName("user_id")
    val userId: String,

    @Expose
    @SerializedName("username")
    val userName: String

)
