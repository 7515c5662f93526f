/*
 * Bundles eleven mutable Boolean flags in one data class, with generated equals, hashCode and
 * copy.
 */
package com.tornevo.core.model

data class PurchasedTabOrderingClass(
    var liveAndUpcoming: Boolean,
    var test: Boolean,
    var recordedAsFirst: Boolean,
    var recordedUpcoming: Boolean,
    var telegram: Boolean,
    var allDoubts: Boolean,
    var myDoubts: Boolean,
    var demoAsFirst: Boolean,
    var vodAsFirst: Boolean,
    var feed: Boolean,
    var onlyUpcoming: Boolean
) {
    /**
     * Replaces the generated text; onlyUpcoming's value is printed under the label timetable, so
     * logs differ from the property name.
     */
    override fun toString(): String {
        return "PurchasedTabOrderingClass(liveAndUpcoming=$liveAndUpcoming, test=$test, recordedAsFirst=$recordedAsFirst, recordedUpcoming=$recordedUpcoming, telegram=$telegram, allDoubts=$allDoubts, myDoubts=$myDoubts, demoAsFirst=$demoAsFirst, vodAsFirst=$vodAsFirst, feed=$feed, timetable=$onlyUpcoming)"
    }
}
