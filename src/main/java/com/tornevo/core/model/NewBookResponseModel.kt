/*
 * Gson-mapped response holding product items from "data", plus a message and status code.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class NewBookResponseModel(
@SerializedName("data")
val data: List<ProductDataItem>,
@SerializedName("message")
val message: String,
@SerializedName("status")
val status: Int
)
