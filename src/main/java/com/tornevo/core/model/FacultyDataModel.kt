/*
 * Describes one faculty member linked to a course, parsed by Gson from JSON with course_id mapped
 * to courseId.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is kept as a string, including values such as id and sortingparam.
 */
data class FacultyDataModel(
    @SerializedName("course_id")
    val courseId: String,
    @SerializedName("datetime")
    val datetime: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("sortingparam")
    val sortingparam: String,
    @SerializedName("subject")
    val subject: String
)
