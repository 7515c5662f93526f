/*
 * Maps one live quiz question from JSON through Gson: question text and image, five option slots
 * each with an optional image, the answer, a status and a timestamp.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor; Gson then
 * overwrites only the keys present, while an explicit JSON null still yields null.
 */
data class LiveQuizQuestionModel(
    @SerializedName("answer")
    var answer: String? = "",
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("option_1")
    var option_1: String? = "",
    @SerializedName("option_2")
    var option_2: String? = "",
    @SerializedName("option_3")
    var option_3: String? = "",
    @SerializedName("option_4")
    var option_4: String? = "",
    @SerializedName("option_5")
    var option_5: String? = "",
    @SerializedName("option_image_1")
    var option_image_1: String? = "",
    @SerializedName("option_image_2")
    var option_image_2: String? = "",
    @SerializedName("option_image_3")
    var option_image_3: String? = "",
    @SerializedName("option_image_4")
    var option_image_4: String? = "",
    @SerializedName("option_image_5")
    var option_image_5: String? = "",
    @SerializedName("question")
    var question: String? = "",
    @SerializedName("question_image")
    var question_image: String? = "",
    @SerializedName("status")
    var status: Long? = 0,
    @SerializedName("timestamp")
    var timestamp: Long? = 0
)
