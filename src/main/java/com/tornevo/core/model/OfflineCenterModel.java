/*
 * Maps the JSON key zoomcategory onto the offlineCenter field through Gson.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class OfflineCenterModel {

    @SerializedName("zoomcategory")
    private String offlineCenter;

    public void setOfflineCenter(String offlineCenter) {
        this.offlineCenter = offlineCenter;
    }

    public String getOfflineCenter() {
        return offlineCenter;
    }

    /**
     * Labels the value offline_center, which matches neither the JSON key nor the field name.
     */
    @Override
    public String toString() {
        return
                "OfflineCenterModel{" +
                        "offline_center = '" + offlineCenter + '\'' +
                        "}";
    }
}
