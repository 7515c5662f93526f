/*
 * Describes one Zoom recording entry parsed by Gson, with its title, time, status, links,
 * thumbnail and key, all kept as strings.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * datetime and sortingparam stay raw strings here, so any parsing or ordering of entries happens
 * in the code that reads them.
 */
data class ZoomRecordModel(

    @SerializedName("datetime") var datetime: String,

    @SerializedName("download_link") var downloadLink: String,

    @SerializedName("id") var id: String,

    @SerializedName("sortingparam") var sortingparam: String,

    @SerializedName("status") var status: String,

    @SerializedName("thumbnail") var thumbnail: String,

    @SerializedName("title") var title: String,

    @SerializedName("zoomkey") var zoomkey: String,

    @SerializedName("zoomlink") var zoomlink: String
)
