/*
 * Pairs Available entries with a current version string, both reassignable.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class Version (
    @SerializedName("available") var available: List<Available>,
    @SerializedName("current") var current: String
)
