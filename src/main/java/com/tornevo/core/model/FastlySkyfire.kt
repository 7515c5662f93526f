/*
 * Gson-mapped pair of origin and url strings, both mutable vars.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class FastlySkyfire(@SerializedName("origin") var origin: String,
                         @SerializedName("url")
                         var url: String
)
