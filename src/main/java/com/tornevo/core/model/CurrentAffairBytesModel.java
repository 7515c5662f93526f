/*
 * Maps four text keys of a server item onto read-only fields. Gson sets them by reflection, since
 * the class has no setters and no constructor besides the implicit one. The date is kept as the
 * server's text and is never parsed here, so format and time-zone handling fall to whoever reads
 * it. toString prints all four fields for logging.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One current-affairs byte: a short item with an image and a link, dated by the server.
 */
public class CurrentAffairBytesModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("date_time")
    private String dateTime;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getDateTime() {
        return dateTime;
    }

    @Override
    public String toString() {
        return "CurrentAffairBytesModel{" +
                "id='" + id + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", link='" + link + '\'' +
                ", dateTime='" + dateTime + '\'' +
                '}';
    }
}
