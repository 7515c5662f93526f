/*
 * Wraps the JSON result object so Gson parses it into TestSubjectiveResultModel.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class TestSubjectiveResponseResultModel(
    @SerializedName("result")
    var result: TestSubjectiveResultModel)
