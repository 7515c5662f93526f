/*
 * Gson-parsed pair of teacher id and name.
 */
package com.tornevo.core.model

import com.google.gson.annotations.SerializedName

data class TeacherModel(
    @SerializedName("id") var id : String,
    @SerializedName("name") var name : String
){
    /**
     * Gives just the name instead of the generated data-class text.
     */
    override fun toString(): String {
        return name;
    }
}
