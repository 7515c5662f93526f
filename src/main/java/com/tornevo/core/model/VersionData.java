/*
 * Gson-mapped result of a version check. It holds "maintenance" and "versionmatch" as text and
 * "devicematch" as an int. Each field also has a setter, so code can build or change the object
 * after parsing.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionData {

    @SerializedName("maintenance")
    @Expose
    private String maintenance;
    @SerializedName("versionmatch")
    @Expose
    private String versionmatch;
    /**
     * This is a primitive int, so a missing "devicematch" key leaves it at 0 rather than null.
     */
    @SerializedName("devicematch")
    @Expose
    private int devicematch;

    
    public String getMaintenance() {
        return maintenance;
    }

    
    
    public void setMaintenance(String maintenance) {
        this.maintenance = maintenance;
    }

    public String getVersionmatch() {
        return versionmatch;
    }

    public void setVersionmatch(String versionmatch) {
        this.versionmatch = versionmatch;
    }

    public int getDevicematch() {
        return devicematch;
    }

    public void setDevicematch(int devicematch) {
        this.devicematch = devicematch;
    }

    @Override
    public String toString() {
        return "VersionData{" +
                "maintenance='" + maintenance + '\'' +
                ", versionmatch='" + versionmatch + '\'' +
                ", devicematch=" + devicematch +
                '}';
    }
}
