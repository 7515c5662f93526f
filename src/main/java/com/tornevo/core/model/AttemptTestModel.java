/*
 * Carries a numeric status and an attempt permission flag, which Gson parses from the keys status
 * and can_attempt.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class AttemptTestModel {

    @SerializedName("status")
    private int status;
    /**
     * A boxed Boolean, so it is null when the JSON omits can_attempt. Unboxing that null into a
     * boolean throws NullPointerException.
     */
    @SerializedName("can_attempt")
    private Boolean can_attempt;

    public AttemptTestModel(int status, Boolean can_attempt) {
        this.status = status;
        this.can_attempt = can_attempt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCan_attempt(Boolean can_attempt) {
        this.can_attempt = can_attempt;
    }

    @Override
    public String toString() {
        return "AttemptTestModel{" +
                "status=" + status +
                ", can_attempt=" + can_attempt +
                '}';
    }

    /**
     * The argument is never read; the method returns the stored field whatever value is passed.
     */
    public Boolean getCan_attempt(Boolean can_attempt) {
        return this.can_attempt;
    }

}
