/*
 * Compile-time feature switches; as constants their uses are inlined, so changing one needs
 * callers rebuilt.
 */
package com.tornevo.core.constant;

public class DeveloperConstants {

    public final static boolean dynamicCoursePager = false;
    public final static boolean screenRecord = true;
    public final static boolean showShareButton = false;
    public final static boolean darkMode = false;

}
