// Stand-in for MPAndroidChart's PieChart (no registry here serves MPAndroidChart): a text view that shows each slice it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

/**
 * A TextView that lists the slices as text, unlike MPAndroidChart's PieChart, which draws the pie
 * itself.
 */
public class PieChart extends TextView {

    private PieData data;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        StringBuilder text = new StringBuilder(data.getDataSet().getLabel());
        for (PieEntry entry : data.getDataSet().getEntries()) {
            text.append('\n').append(entry.getLabel()).append(": ").append(Math.round(entry.getValue()));
        }
        setText(text);
    }

    public PieData getData() {
        return data;
    }
}
