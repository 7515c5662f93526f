/*
 * Gson-mapped feed item whose fields are all Strings, including the added_on date and both ids;
 * SerializedName maps the snake_case JSON keys to camelCase properties.
 */
package com.tornevo.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Expose only takes effect with a Gson instance configured to exclude unannotated fields.
 */
data class FeedDataModel(@SerializedName("added_on") @Expose val addedOn: String,
                         @SerializedName("id") @Expose val id: String,
                         @SerializedName("image_url") @Expose val imageUrl: String,
                         @SerializedName("language") @Expose val language: String,
                         @SerializedName("title") @Expose val title: String,
                         @SerializedName("item_type") @Expose val itemType: String,
                         @SerializedName("item_id") @Expose val itemId: String,
                         @SerializedName("url") @Expose val url: String
)
