/*
 * Assigns each data-binding property name a small integer id, starting at zero.
 */
package com.tornevo.core;

public class BR {
    public static final int _all = 0;
    public static final int course = 1;
    public static final int data = 2;
    public static final int title = 3;
}
