/*
 * Holds two mutable strings that Gson fills from the "js" and "player" JSON keys.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class Build(
    @SerializedName("js")
    var js: String,
    @SerializedName("player")
    var player: String
)
