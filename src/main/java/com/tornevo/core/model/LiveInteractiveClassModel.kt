/*
 * Gson model holding name, type and room strings plus a Boolean "record" flag.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are val, so they are read-only after parsing.
 */
data class LiveInteractiveClassModel(

        @SerializedName("name")
        val name: String,

        @SerializedName("type")
        val type: String,

        @SerializedName("record")
        val record: Boolean,

        @SerializedName("room")
        val room: String

)
