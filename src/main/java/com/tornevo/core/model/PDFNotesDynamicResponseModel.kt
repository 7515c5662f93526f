/*
 * Same envelope shape as the list reply, but data holds PDFNotesDynamicDataModel items instead.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class PDFNotesDynamicResponseModel(
    @SerializedName("data")
    val `data`: List<PDFNotesDynamicDataModel>,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
)
