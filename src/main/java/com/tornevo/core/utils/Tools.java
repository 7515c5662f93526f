/*
 * Holds static helpers for views: Glide image loading with a placeholder, formatting of epoch
 * milliseconds, turning a YouTube link into its thumbnail address, and dp-to-pixel conversion.
 * migrationTimeCheck builds on getFormattedTimeEvent and GetYoutubeThumbnail on youtubeId. Nothing
 * is cached or shared between calls.
 */
package com.tornevo.core.utils;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tornevo.core.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small view helpers: images, YouTube thumbnails, times and sizes.
 */
public class Tools {

    /**
     * The format gives day, short month name, year and 12-hour time with an AM/PM marker; the
     * month names and marker follow the device locale.
     */
    private static final String TIME_FORMAT = "dd MMM yyyy, hh:mm a";

    /** Loads the picture at url into the view, with a placeholder until it comes. */
    public static void displayImageOriginal(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(R.drawable.sample_image_placeholder).into(imageView);
    }

    /** The time of an event, as chat messages show it (epoch milliseconds in). */
    public static String getFormattedTimeEvent(long time) {
        // A new SimpleDateFormat is made on each call, since that class is not thread-safe to
        // share; the device's default time zone applies.
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date(time));
    }

    /**
     * A message's posting time for display: epoch milliseconds are formatted, and older messages
     * that stored an already formatted time are shown as they are.
     */
    public static String migrationTimeCheck(String postedAt) {
        try {
            // A string of digits is formatted as epoch milliseconds. A string that is not a whole
            // number, such as an already formatted time, throws NumberFormatException and comes
            // back unchanged, and so does null.
            return getFormattedTimeEvent(Long.parseLong(postedAt));
        } catch (NumberFormatException e) {
            return postedAt;
        }
    }

    /** The thumbnail of a YouTube video, from its link or its id. */
    public static String GetYoutubeThumbnail(String link) {
        return "https://img.youtube.com/vi/" + youtubeId(link) + "/0.jpg";
    }

    private static String youtubeId(String link) {
        if (link == null) {
            return "";
        }
        Uri uri = Uri.parse(link);
        // A watch link carries the id in its v parameter. Short or embed links carry it as the
        // last path segment, and a bare id parses to a single path segment that is returned as it
        // is.
        if (uri.getQueryParameter("v") != null) {
            return uri.getQueryParameter("v");
        }
        String path = uri.getLastPathSegment();
        return path == null ? link : path;
    }

    public static int dpToPx(Context context, int dp) {
        // The result is rounded to the nearest pixel; for example, 16 dp at a density of 2.0 gives
        // 32 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
