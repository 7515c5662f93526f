/*
 * Groups two CDN entries, each parsed by Gson from its own snake_case JSON key into a typed
 * object.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class Cdns(
    @SerializedName("akfire_interconnect_quic")
    var akfireInterconnectQuic: AkfireInterconnectQuic,
    @SerializedName("fastly_skyfire")
    var fastlySkyfire: FastlySkyfire
)
