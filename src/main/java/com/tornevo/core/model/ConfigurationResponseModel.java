/*
 * Wraps the single object under "data" so that the outer JSON object maps onto one typed field.
 * getConfigurationModel returns that object as parsed, with no check.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of get/configuration: the app's configuration flags.
 */
public class ConfigurationResponseModel {

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private ConfigurationModel configurationModel;

    public ConfigurationModel getConfigurationModel() {
        return configurationModel;
    }

    @Override
    public String toString() {
        return "ConfigurationResponseModel{" +
                "configurationModel=" + configurationModel +
                '}';
    }
}
