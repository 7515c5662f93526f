/*
 * Gson-mapped response whose JSON data array fills a mutable ArrayList of teachers, next to
 * message and status.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class TeacherCourseResponseModel(
    @SerializedName("message") var message : String,
    @SerializedName("status") var status : Int,
    @SerializedName("data") var teacherModelList : ArrayList<TeacherModel>
)
