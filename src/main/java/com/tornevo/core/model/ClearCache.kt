/*
 * Pairs each cached data set with a fixed key string; Books uses STORE_LIST_DATA.
 */
package com.tornevo.core.model

enum class ClearCache(val key: String){
    Course("ALL_COURSE_LIST"),
    Categories("ALL_CATEGORIES_LIST"),
    Slider("SLIDER_LIST"),
    Books("STORE_LIST_DATA"),
    PopUpList("POP_UP_LIST"),
    PopUpCount("POP_UP_COUNT")
}
