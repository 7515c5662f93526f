// Stand-in for shelftabs' TabAdapter (no registry here serves shelftabs): what a VerticalTabLayout asks of its tabs.
package io.github.kamaravichow.shelftabs;

public interface TabAdapter {
    int getCount();

    TabView.TabBadge getBadge(int position);

    TabView.TabIcon getIcon(int position);

    TabView.TabTitle getTitle(int position);

    int getBackground(int position);
}
