/*
 * Gson-mapped list of VimeoPictureSize entries read from the "sizes" key.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VimeoPictures {
    /**
     * Starts as an empty list, so getSizes returns an empty list, not null, when "sizes" is
     * absent.
     */
    @SerializedName("sizes")
    @Expose
    private List<VimeoPictureSize> sizes = new ArrayList<>();
 
    public List<VimeoPictureSize> getSizes() {
        return sizes;
    }
 
    public void setSizes(List<VimeoPictureSize> sizes) {
        this.sizes = sizes;
    }
 
}
