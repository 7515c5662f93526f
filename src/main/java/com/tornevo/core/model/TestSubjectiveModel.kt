/*
 * Gson maps one subjective test's JSON fields onto this class, and every value arrives as a
 * String, including time, questions, marks and flags, so callers must parse numbers themselves.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class TestSubjectiveModel (
        @SerializedName("id")
        var id: String,
        @SerializedName("title")
        var title: String,
        @SerializedName("test_series_id")
        var testSeriesId: String,
        @SerializedName("free_flag")
        var freeFlag: String,
        @SerializedName("time")
        var time: String,
        @SerializedName("questions")
        var questions: String,
        @SerializedName("marks")
        var marks: String,
        @SerializedName("pdf_url")
        var pdfUrl: String,
        @SerializedName("save_flag")
        var saveFlag: String,
        @SerializedName("date_time")
        var dateTime: String
)
