// Stand-in for MPAndroidChart's BarChart (no registry here serves MPAndroidChart): a text view that shows each bar it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends TextView {

    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        StringBuilder text = new StringBuilder(data.getDataSet().getLabel());
        for (BarEntry entry : data.getDataSet().getEntries()) {
            // The real chart draws bars. This stub writes each entry's data object and its y
            // rounded to a whole number, for example 2.6 shows as 3.
            text.append('\n').append(entry.getData()).append(": ").append(Math.round(entry.getY()));
        }
        setText(text);
    }

    public BarData getData() {
        return data;
    }
}
