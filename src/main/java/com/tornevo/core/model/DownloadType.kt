/*
 * Enumerates two download kinds, video and PDF; ordinals follow declaration order.
 */
package com.tornevo.core.model

enum class DownloadType {
    VIDEO,
    PDF,
}
