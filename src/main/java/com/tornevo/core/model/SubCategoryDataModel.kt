/*
 * Gson model mapping the lowercase JSON key subcategory to subCategory.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class SubCategoryDataModel(
    @SerializedName("subcategory")
    val subCategory: String
)
