/*
 * Integer codes for study material kinds; the values are not sequential.
 */
package com.tornevo.core.model

object StudyMaterialType {
    const val E_BOOK: Int = 1
    const val SYLLABUS: Int = 11
    const val CLASS_NOTES: Int = 2
    const val EXTERNAL_BOOK: Int = 4
}
