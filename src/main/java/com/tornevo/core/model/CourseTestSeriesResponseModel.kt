/*
 * Wraps one test series response, with the status code and message beside the list of entries.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class CourseTestSeriesResponseModel(
    @SerializedName("data")
    val data: List<CourseTestSeriesDataModel>,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
) {

    /**
     * data prints through each entry's own toString.
     */
    override fun toString(): String =
        "CourseTestSeriesResponseModel(data=$data, message='$message', status=$status)"
}
