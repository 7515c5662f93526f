/*
 * Plain holder of purchase notification details; its properties carry no JSON key annotations.
 */
package com.tornevo.core.model

class PurchaseNotificationModel(
    val title: String, val id: String,
    val image: String, val testId: String,
    val type: PurchaseType
) {
    /**
     * Written by hand because this is not a data class.
     */
    override fun toString(): String {
        return "PurchaseNotificationModel(title='$title', id='$id', image='$image', testId='$testId', type=$type)"
    }
}
