/*
 * Holds one topic entry as parsed by Gson from the keys topicid, topic_name and topic_logo. The
 * constructor covers instances built in code, and the getters return the stored strings unchanged.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class AllTopicModel {
    @SerializedName("topicid")
    private String topicid;
    @SerializedName("topic_name")
    private String topic_name;
    @SerializedName("topic_logo")
    private String topic_logo;

    public AllTopicModel(String topicid, String topic_name, String topic_logo) {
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
