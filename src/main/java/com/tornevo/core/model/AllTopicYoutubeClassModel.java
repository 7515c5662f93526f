/*
 * Holds a topic entry with the same fields as the plain topic model, but Gson reads the name and
 * logo from the keys topicname and topiclogo, without underscores. JSON that uses topic_name would
 * leave those fields null here.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class AllTopicYoutubeClassModel {
    @SerializedName("topicid")
    private String topicid;
    @SerializedName("topicname")
    private String topic_name;
    @SerializedName("topiclogo")
    private String topic_logo;

    public AllTopicYoutubeClassModel(String topicid, String topic_name, String topic_logo) {
        this.topicid = topicid;
        this.topic_name = topic_name;
        this.topic_logo = topic_logo;
    }

    public String getTopicid() {
        return topicid;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getTopic_logo() {
        return topic_logo;
    }
}
