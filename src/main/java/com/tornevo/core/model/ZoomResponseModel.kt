/*
 * Wraps a Zoom list reply: a numeric status, a message, a total, and the recordings Gson reads
 * from the "data" array.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ZoomResponseModel(
    @SerializedName("message") var message: String,

    @SerializedName("status") var status: Int,

    @SerializedName("data") var zoomRecordModelList: ArrayList<ZoomRecordModel>,

    @SerializedName("total") var total: String
)
