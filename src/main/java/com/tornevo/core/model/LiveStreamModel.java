/*
 * Pairs a stream quality label with a path. The path is kept in the form received and passed
 * through JavaAESCipher.decrypt each time it is read or printed.
 */
package com.tornevo.core.model;

import com.tornevo.core.utils.JavaAESCipher;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveStreamModel implements Serializable {

    @SerializedName("quality")
    private String quality;

    @SerializedName("path")
    private String path;

    public LiveStreamModel(String quality, String path) {
        this.quality = quality;
        this.path = path;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Decrypts on every call. setPath stores its argument unchanged, so it must be given the
     * stored form, not a value returned by this getter.
     */
    public String getPath() {
        return JavaAESCipher.decrypt(path);
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        // Unlike the raw field, the path printed here has already gone through decryption.
        return "LiveStreamModel{" +
                "quality='" + quality + '\'' +
                ", path='" + JavaAESCipher.decrypt(path) + '\'' +
                '}';
    }
}
