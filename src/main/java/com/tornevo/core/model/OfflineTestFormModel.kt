/*
 * Mutable record of one offline test registration form, holding fifteen text fields. Being a data
 * class, equality and hashing compare all fifteen values.
 */
package com.tornevo.core.model

data class OfflineTestFormModel(
    var testSeriesID: String,
    var fullName: String,
    var mobile: String,
    var careOf: String,
    var email: String,
    var dob: String,
    var selectedExam: String,
    var language1: String,
    var language2: String,
    var address: String,
    var examCenterCity: String,
    var tehsil: String,
    var district: String,
    var enrolled: String,
    var selectedOption: String
) {
    /**
     * No-argument constructor that sets every field to an empty string, so a blank form can be
     * made and filled in later.
     */
    constructor() : this(
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        ""
    )

    /**
     * Replaces the generated toString and lists all fifteen values, each quoted.
     */
    override fun toString(): String {
        return "OfflineTestFormModel(testSeriesID='$testSeriesID', fullName='$fullName', mobile='$mobile', careOf='$careOf', email='$email', dob='$dob', selectedExam='$selectedExam', language1='$language1', language2='$language2', address='$address', examCenterCity='$examCenterCity', tehsil='$tehsil', city='$district', enrolled='$enrolled', selectedOption='$selectedOption')"
    }

}
