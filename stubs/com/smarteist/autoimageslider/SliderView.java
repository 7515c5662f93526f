// Stand-in for autoimageslider's SliderView (com.smarteist:autoimageslider, not served here): shows one slide of its
// adapter at a time and moves to the next every scroll time once auto-cycling; a click on a slide reaches the slide's
// own view, as the adapter set it up.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter adapter;
    private int position;
    private int direction;
    private int step = 1;
    private int scrollTimeInSec = 2;
    private int indicatorSelectedColor;
    private int indicatorUnselectedColor;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            next();
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        position = 0;
        show();
    }

    /**
     * Ignored, because this stub draws no indicator dots or page transform, unlike the library's
     * SliderView; the indicator colours are kept but never drawn.
     */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    /** 0 moves back, 1 forward, 2 back and forth. */
    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
        step = direction == 0 ? -1 : 1;
    }

    public void setIndicatorSelectedColor(int color) {
        indicatorSelectedColor = color;
    }

    public void setIndicatorUnselectedColor(int color) {
        indicatorUnselectedColor = color;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    @SuppressWarnings("unchecked")
    private void show() {
        // Each move rebuilds the single slide view with no swipe or animation, where the library
        // pages through a ViewPager that the user can also swipe.
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        addView(holder.itemView);
    }

    private void next() {
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        int count = adapter.getCount();
        if (direction == 2 && (position + step < 0 || position + step >= count)) {
            step = -step;
        }
        position = ((position + step) % count + count) % count;
        show();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
