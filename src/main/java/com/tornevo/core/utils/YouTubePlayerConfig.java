/*
 * Exposes the YouTube developer key held in Constants through a single static getter, and the
 * private constructor means the class is never instantiated.
 */
package com.tornevo.core.utils;

import com.tornevo.core.constant.Constants;

/**
 * The developer key the YouTube players initialize with. It is a setting
 * (Constants.YOUTUBE_API_KEY, read from the "youtube.api.key" system property), never a key
 * written in code; an empty value means no key is set.
 */
public class YouTubePlayerConfig {

    private YouTubePlayerConfig() {
    }

    public static String getApiKey() {
        return Constants.YOUTUBE_API_KEY;
    }
}
