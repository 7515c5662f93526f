/*
 * Every parameter defaults to 0, so Kotlin also generates a no-argument constructor.
 */
package com.tornevo.core.model

data class FirebaseVersionModel(
    var appversion: Long? = 0,
    var maintainence: Long? = 0
)
