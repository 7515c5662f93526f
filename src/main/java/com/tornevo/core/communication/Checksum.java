/*
 * Gson sets the one field from the reply body and drops any other key. A missing key leaves the
 * hash null, and toString then prints 'null'.
 */
package com.tornevo.core.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of generateChecksum.php: the Paytm checksum for one order.
 */
public class Checksum {

    /**
     * Read from the key Paytm's checksum scripts return, "CHECKSUMHASH", in upper case.
     */
    @Expose
    @SerializedName("CHECKSUMHASH")
    private String checksumHash;

    public String getChecksumHash() {
        return checksumHash;
    }

    @Override
    public String toString() {
        return "Checksum{" +
                "checksumHash='" + checksumHash + '\'' +
                '}';
    }
}
