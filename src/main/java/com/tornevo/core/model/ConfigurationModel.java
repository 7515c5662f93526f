/*
 * Holds two on/off flags that Gson reads from or writes to JSON under the keys discount_enabled
 * and user_blocked, each with a getter, a setter and a toString that prints both values.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigurationModel {

    @SerializedName("discount_enabled")
    @Expose
    private boolean discountEnabled;

    @SerializedName("user_blocked")
    @Expose
    private boolean userBlocked;

    public ConfigurationModel(boolean discountEnabled, boolean userBlocked) {
        this.discountEnabled = discountEnabled;
        this.userBlocked = userBlocked;
    }

    public boolean isUserBlocked() {
        return userBlocked;
    }

    public void setUserBlocked(boolean userBlocked) {
        this.userBlocked = userBlocked;
    }

    public boolean isDiscountEnabled() {
        return discountEnabled;
    }

    public void setDiscountEnabled(boolean discountEnabled) {
        this.discountEnabled = discountEnabled;
    }

    @Override
    public String toString() {
        // Prints the raw values, e.g. ConfigurationModel{discountEnabled=true, userBlocked=false}.
        return "ConfigurationModel{" +
                "discountEnabled=" + discountEnabled +
                ", userBlocked=" + userBlocked +
                '}';
    }
}
