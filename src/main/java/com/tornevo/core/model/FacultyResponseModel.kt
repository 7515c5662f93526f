/*
 * Gson-mapped response wrapper holding a list of FacultyDataModel items, a message and an integer
 * status.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class FacultyResponseModel(@SerializedName("data") val data: List<FacultyDataModel>,
                                @SerializedName("message") val message: String,
                                @SerializedName("status") val status: Int
)
