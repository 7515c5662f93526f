/*
 * Wraps a PDF notes list reply: a status code, a message, and the list entries under data.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class PDFNotesDynamicListResponseModel(
    @SerializedName("data")
    val `data`: List<PDFNotesDynamicListDataModel>,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
)
