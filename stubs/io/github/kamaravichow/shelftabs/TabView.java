// Stand-in for shelftabs' TabView (no registry here serves shelftabs): one tab, a text view showing the title it is given.
package io.github.kamaravichow.shelftabs;

import android.content.Context;
import android.widget.TextView;

public class TabView extends TextView {

    public TabView(Context context, TabTitle title, int background) {
        super(context);
        setText(title.content);
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, title.textSize);
        setBackgroundColor(background);
        setPadding(24, 24, 24, 24);
    }

    /**
     * TabBadge and TabIcon are empty here, so no badge or icon ever shows, unlike the library,
     * which carries and displays them.
     */
    public static class TabBadge {
    }

    public static class TabIcon {
    }

    public static class TabTitle {
        final String content;
        final int textSize;

        TabTitle(String content, int textSize) {
            this.content = content;
            this.textSize = textSize;
        }

        public static class Builder {
            private String content = "";
            private int textSize = 16;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextSize(int textSize) {
                this.textSize = textSize;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(content, textSize);
            }
        }
    }
}
