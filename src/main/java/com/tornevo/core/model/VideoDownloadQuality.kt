/*
 * Lists the two quality choices for downloading a video.
 */
package com.tornevo.core.model

enum class VideoDownloadQuality {
    HIGH_QUALITY, LOW_QUALITY
}
