/*
 * Turns byte counts into short readable sizes for the download screens; it keeps no state.
 */
package com.tornevo.core.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * File helpers for the download screens.
 */
public class FileUtil {

    /**
     * TB is the largest unit, so the loop stops there: 2^50 bytes shows as "1,024 TB".
     */
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileUtil() {
    }

    /**
     * A byte count for display, in 1024 steps with at most one decimal: 512 gives "512 B", 1536
     * gives "1.5 KB", 83886080 gives "80 MB". A negative size (a server that sends no
     * Content-Length reports -1) gives "unknown size".
     */
    public static String formatFileSize(long size) {
        if (size < 0) {
            return "unknown size";
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps "." as the decimal sign on every device. The pattern drops a zero
        // decimal, so 83886080 shows as "80 MB" and not "80.0 MB".
        DecimalFormat format = new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value) + " " + UNITS[unit];
    }
}
