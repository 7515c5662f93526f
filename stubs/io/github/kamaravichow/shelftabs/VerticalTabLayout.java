// Stand-in for shelftabs' VerticalTabLayout (no registry here serves shelftabs): a vertical column of the adapter's
// tabs; a tap or setTabSelected selects one (shown as selected) and tells the listeners.
package io.github.kamaravichow.shelftabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class VerticalTabLayout extends LinearLayout {

    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTabAdapter(TabAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only the title and background are read here, and getIcon and getBadge are never
            // called, unlike the library, which also shows each tab's icon and badge.
            TabView tab = new TabView(getContext(), adapter.getTitle(i), adapter.getBackground(i));
            int position = i;
            tab.setOnClickListener(v -> setTabSelected(position));
            addView(tab);
        }
        selected = -1;
        if (adapter.getCount() > 0) {
            setTabSelected(0);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabSelected(int position) {
        boolean reselected = position == selected;
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        TabView tab = (TabView) getChildAt(position);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tabView, int position);

        void onTabReselected(TabView tabView, int position);
    }
}
