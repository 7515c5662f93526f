/*
 * Holds one question-and-answer entry that Gson reads from JSON, with snake_case keys mapped onto
 * camelCase properties.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * If a key is absent, Gson can leave a non-null property null.
 */
data class FAQDataModel(
    @SerializedName("answer")
    val answer: String,
    @SerializedName("course_id")
    val courseId: String,
    @SerializedName("datetime")
    val datetime: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("question")
    val question: String,
    @SerializedName("sortingparam")
    val sortingparam: String
)
