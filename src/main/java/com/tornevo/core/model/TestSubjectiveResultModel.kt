/*
 * Holds one user's result for a subjective test as Gson deserializes it. Each property is filled
 * from the JSON key in its SerializedName annotation, so a property can be renamed in Kotlin while
 * its annotation string must keep matching the incoming key.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * Every value, including marks and datetimes, is kept as a String, so callers must parse before
 * comparing or summing. Sections arrive as five fixed name and marks pairs, so one result holds at
 * most five sections.
 */
data class TestSubjectiveResultModel(
    @SerializedName("attempt_datetime")
    var attemptDatetime: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("marks_obtained")
    var marksObtained: String,
    @SerializedName("response_pdf_link")
    var responsePdfLink: String,
    @SerializedName("result_datetime")
    var resultDatetime: String,
    @SerializedName("result_pdf_link")
    var resultPdfLink: String,
    @SerializedName("result_status")
    var resultStatus: String,
    @SerializedName("section_1_marks")
    var section1Marks: String,
    @SerializedName("section_1_name")
    var section1Name: String,
    @SerializedName("section_2_marks")
    var section2Marks: String,
    @SerializedName("section_2_name")
    var section2Name: String,
    @SerializedName("section_3_marks")
    var section3Marks: String,
    @SerializedName("section_3_name")
    var section3Name: String,
    @SerializedName("section_4_marks")
    var section4Marks: String,
    @SerializedName("section_4_name")
    var section4Name: String,
    @SerializedName("section_5_marks")
    var section5Marks: String,
    @SerializedName("section_5_name")
    var section5Name: String,
    @SerializedName("test_id")
    var testId: String,
    @SerializedName("user_id")
    var userId: String
)
