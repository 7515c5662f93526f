/*
 * Request body that Gson writes out under the annotated keys, carrying a user id, a test id, a
 * response PDF link and a remark.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class TestSubjectivePostRequestModel(
        @SerializedName("userid")
        var userid: String,
        @SerializedName("test_id")
        var testId: String,
        @SerializedName("response_pdf_link")
        var responsePdfLink: String,
        @SerializedName("remark")
        var remark: String
)
