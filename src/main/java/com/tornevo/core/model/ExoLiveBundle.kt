/*
 * Carries the fields for one live video session as a single mutable, Java-serializable value.
 */
package com.tornevo.core.model

import java.io.Serializable

/**
 * Serializing it fails unless the list and the nested LiveStreamModel and SpecialCourseModel
 * values are serializable too.
 */
data class ExoLiveBundle(
    var url: String,
    var courseID: String,
    var liveVideoID: String,
    var ytFlag: Int,
    var isPremiere: String,
    var title: String,
    var chatID: String,
    var image: String,
    var chatStatus: String,
    var liveQuizID: Int,
    var qualitySelectionEnabled: Boolean,
    var qualityModelList: List<LiveStreamModel>,
    var specialCourseModel: SpecialCourseModel,
    var specialClass: Boolean
) : Serializable
