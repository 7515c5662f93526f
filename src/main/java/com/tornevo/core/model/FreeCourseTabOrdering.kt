/*
 * Holds three Boolean settings with no @SerializedName, so Gson would use the property names as
 * keys.
 */
package com.tornevo.core.model

data class FreeCourseTabOrdering(
    var recordedAsFirst: Boolean,
    var liveAndUpcoming: Boolean,
    var onlyLive: Boolean
)
