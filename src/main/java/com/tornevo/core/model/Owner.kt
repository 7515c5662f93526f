/*
 * Gson maps owner JSON onto this class: each @SerializedName ties a JSON key, such as img_2x, to a
 * camelCase property.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class Owner(
    @SerializedName("account_type")
    var accountType: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("img")
    var img: String,
    @SerializedName("img_2x")
    var img2x: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("url")
    var url: String
)
