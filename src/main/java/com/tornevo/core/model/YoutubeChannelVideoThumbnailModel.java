/*
 * Holds one YoutubeChannelVideoThumbnailMedium in the field medium, which is read and written
 * through the long-named accessors.
 */
package com.tornevo.core.model;

public class YoutubeChannelVideoThumbnailModel {
    private YoutubeChannelVideoThumbnailMedium medium;

    public YoutubeChannelVideoThumbnailMedium getYoutubeChannelVideoThumbnailMedium() {
        return medium;
    }

    public void setYoutubeChannelVideoThumbnailMedium(YoutubeChannelVideoThumbnailMedium youtubeChannelVideoThumbnailMedium) {
        this.medium = youtubeChannelVideoThumbnailMedium;
    }
}
