/*
 * Collects the calculator's answers one setter at a time, and Gson then serializes them under
 * snake_case keys. Only the attempt history has a getter, so the other fields are write-only from
 * Java and reach the server only through serialization. Because it implements Serializable, Java
 * serialization can copy the whole object, and every field is a String, which is itself
 * serializable.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for the eligibility calculator (get/eligible_items): the answers the user picks,
 * passed to the result screen as a Serializable extra.
 */
public class EligibilityCalculatorModel implements Serializable {

    @Expose
    @SerializedName("state")
    private String state;

    /**
     * The date of birth is kept as text in whatever format the setter receives; nothing here
     * parses or checks it.
     */
    @Expose
    @SerializedName("dob")
    private String dob;

    @Expose
    @SerializedName("qualification")
    private String qualification;

    /**
     * Null until an attempt-history button is chosen; the form checks this before going on.
     */
    @Expose
    @SerializedName("attempt_history")
    private String attemptHistory;

    /**
     * Set by the view model from the signed-in user just before the request.
     */
    @Expose
    @SerializedName("user_id")
    private String userId;

    /**
     * All fields start null. Gson leaves null fields out by default, so an unanswered value is
     * omitted from the JSON rather than sent empty.
     */
    public EligibilityCalculatorModel() {
    }

    public String getAttemptHistory() {
        return attemptHistory;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setAttemptHistory(String attemptHistory) {
        this.attemptHistory = attemptHistory;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "EligibilityCalculatorModel{" +
                "state='" + state + '\'' +
                ", dob='" + dob + '\'' +
                ", qualification='" + qualification + '\'' +
                ", attemptHistory='" + attemptHistory + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
