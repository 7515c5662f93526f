/*
 * Holds one PDF notes list entry parsed by Gson, with each property filled from the JSON key named
 * in its SerializedName annotation.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * Price and the status and save flags are kept as strings, not numbers or booleans.
 */
data class PDFNotesDynamicListDataModel(
    @SerializedName("free_status")
    val freeStatus: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("pdf_link")
    val pdfLink: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("purchased_status")
    val purchasedStatus: String,
    @SerializedName("save_flag")
    val saveFlag: String,
    @SerializedName("title")
    val title: String
)
