/*
 * Holds a Gson-parsed access key and secret, with the class model read from the JSON "data" field.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class LiveInteractiveGenerateTokenModel(
@SerializedName("accessKey")
val accessKey: String,
@SerializedName("accessSecret")
val accessSecret: String,
@SerializedName("data")
val liveInteractiveClassModel: LiveInteractiveClassModel
)
