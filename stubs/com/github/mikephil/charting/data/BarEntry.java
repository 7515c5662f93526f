// Stand-in for MPAndroidChart's BarEntry (not served here): one bar at x with height y and a data object (its name).
package com.github.mikephil.charting.data;

public class BarEntry {

    private final float x;
    private final float y;
    private final Object data;

    public BarEntry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
