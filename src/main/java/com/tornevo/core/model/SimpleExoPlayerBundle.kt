package com.tornevo.core.model

import java.io.Serializable

/**
 * What SimpleExoPlayerActivity plays (its "model" extra): the video's address.
 */
data class SimpleExoPlayerBundle(
    var url: String
) : Serializable
