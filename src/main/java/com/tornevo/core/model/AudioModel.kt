/*
 * One audio item read by Gson, with every field a String; getDecryptedDownloadLink passes the
 * download link through JavaAESCipher on request.
 */
package com.tornevo.core.model

import com.tornevo.core.utils.JavaAESCipher
import com.google.gson.annotations.SerializedName

data class AudioModel(
    @SerializedName("id")
    var id: String,

    @SerializedName("link")
    var link: String,

    @SerializedName("title")
    var title: String,

    @SerializedName("date_and_time")
    var dateAndTime: String,

    @SerializedName("live_status")
    var liveStatus: String,

    @SerializedName("download_link")
    var downloadLink: String
){
    /**
     * Decrypts again on each call, and downloadLink itself is left unchanged.
     */
    fun getDecryptedDownloadLink():String {
        return JavaAESCipher.decrypt(this.downloadLink)
    }
}
