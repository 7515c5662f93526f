/*
 * Gson-mapped codec data, where avc is a string list and hevc a nested Hevc object.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class FileCodecs(@SerializedName("avc")
                      var avc: List<String>,
                      @SerializedName("hevc")
                      var hevc: Hevc
)
