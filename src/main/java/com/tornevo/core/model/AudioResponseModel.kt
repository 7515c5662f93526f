/*
 * Audio list response in which the JSON key data fills audioList, and total stays a String rather
 * than a number.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class AudioResponseModel(
    @SerializedName("message")
    var message: String,
    @SerializedName("status")
    var status: Int,
    @SerializedName("data")
    var audioList: ArrayList<AudioModel>,
    @SerializedName("total")
    var total: String
)
