/*
 * Carries user state and tokens mapped from JSON by Gson; every value, including flag-like ones
 * such as logged_in, is kept as a String.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("account_type") var accountType: String,
    @SerializedName("id") var id: String,
    @SerializedName("liked") var liked: String,
    @SerializedName("logged_in") var loggedIn: String,
    @SerializedName("mod") var mod: String,
    @SerializedName("owner") var owner: String,
    @SerializedName("progress") var progress: String,
    @SerializedName("vimeo_api_client_token") var vimeoApiClientToken: String,
    @SerializedName("vimeo_api_Stringeraction_tokens") var vimeoApiStringeractionTokens: String,
    @SerializedName("watch_later") var watchLater: String
)
