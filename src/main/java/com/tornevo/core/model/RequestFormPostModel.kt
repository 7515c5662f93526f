/*
 * Carries six string fields of a form post, which Gson writes under keys such as courseid and
 * user_id.
 */
package com.tornevo.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RequestFormPostModel(
    @Expose
    @SerializedName("courseid")
    val courseId: String,
    @Expose
    @SerializedName("exam")
    val exam: String,
    @Expose
    @SerializedName("message")
    val message: String,
    @Expose
    @SerializedName("subject")
    val subject: String,
    @Expose
    @SerializedName("topic")
    val topic: String,
    @Expose
    @SerializedName("user_id")
    val userId: String
)
