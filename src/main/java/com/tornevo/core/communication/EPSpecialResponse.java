/*
 * Gson fills four read-only fields from the reply: the videos of the page sit in data and the
 * count in total. A JSON number in "total" is also read into the String field, e.g. 45 becomes
 * "45".
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.ExamSpecialModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/examspecialv2: one page of exam-special videos and the total count.
 */
public class EPSpecialResponse {

    /**
     * An int with no wrapper, so a missing "status" key reads as 0.
     */
    @Expose
    @SerializedName("status")
    private int status;

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Kept as text; callers parse it with Integer.parseInt, which throws on null or non-numeric
     * text.
     */
    @Expose
    @SerializedName("total")
    private String total;

    /**
     * Null when the key is missing, while an empty array gives an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<ExamSpecialModel> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTotal() {
        return total;
    }

    public List<ExamSpecialModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "EPSpecialResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", total='" + total + '\'' +
                ", data=" + data +
                '}';
    }
}
