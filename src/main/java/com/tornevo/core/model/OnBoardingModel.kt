/*
 * Read-only page of onboarding content: a title, a description and two Int values, all printed by
 * toString.
 */
package com.tornevo.core.model

data class OnBoardingModel(val title: String, val description: String, val mainColor: Int, val image: Int) {
    override fun toString(): String {
        return "OnBoardingModel(title='$title', description='$description', mainColor=$mainColor, image=$image)"
    }
}
