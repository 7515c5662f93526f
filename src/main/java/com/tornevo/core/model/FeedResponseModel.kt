/*
 * Gson-mapped feed envelope holding the FeedDataModel list along with message, status and total;
 * status is a String here but an Int in FacultyResponseModel.
 */
package com.tornevo.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FeedResponseModel(@SerializedName("data") @Expose val data: List<FeedDataModel>,
                             @SerializedName("message") @Expose val message: String,
                             @SerializedName("status") @Expose val status: String,
                             @SerializedName("total") @Expose val total: String
)
