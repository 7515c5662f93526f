package com.tornevo.core.constant;

/**
 * Values shared at run time: the chosen language and the YouTube Data API key and paging token.
 */
public class Constants {

    public static String language = "en";
    /**
     * Read once, when the class loads, so setting the property afterwards has no effect.
     */
    public static String YOUTUBE_API_KEY = System.getProperty("youtube.api.key", "");
    /**
     * Null until a page token is stored.
     */
    public static String YOUTUBE_NEXT_PAGE_TOKEN = null;
}
