/*
 * Gson-parsed response wrapping a list of category entries with a message and numeric status.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class StudyMaterialUniqueCategoryResponse(
    @SerializedName("data")
    val data: List<StudyMaterialUniqueCategoryData>,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
)
