/*
 * Wraps a response carrying a total, a list of QuizTestSeriesDataModel entries, a message and a
 * status code. Gson reads it through the no-argument constructor, or code builds it directly with
 * the four-value constructor; only getters are exposed.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizTestSeriesResponseModel {

    /**
     * total and status are primitive ints, so a missing key leaves 0 rather than null, which
     * cannot be told apart from an explicit 0.
     */
    @SerializedName("total")
    private int total;

    public int getTotal() {
        return total;
    }

    public List<QuizTestSeriesDataModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public QuizTestSeriesResponseModel(int total, List<QuizTestSeriesDataModel> data, String message, int status) {
        this.total = total;
        this.data = data;
        this.message = message;
        this.status = status;
    }

    /**
     * data is null when the key is absent, and toString then prints data=null.
     */
    @SerializedName("data")
    private List<QuizTestSeriesDataModel> data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private int status;

    @Override
    public String toString() {
        return "QuizTestSeriesResponseModel{" +
                "total=" + total +
                ", data=" + data +
                ", message='" + message + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Declaring the four-argument constructor removes Java's implicit no-argument one, so this
     * empty constructor supplies it for code that needs to create an instance without arguments.
     */
    public QuizTestSeriesResponseModel() {
    }

}
