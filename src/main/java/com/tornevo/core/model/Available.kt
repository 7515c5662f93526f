/*
 * Links an id to a file_id, with is_current read as a String rather than a Boolean.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class Available(
    @SerializedName("file_id")
    var fileId: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("is_current")
    var isCurrent: String
)
