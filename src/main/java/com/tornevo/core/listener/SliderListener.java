package com.tornevo.core.listener;

/**
 * The interface Slider listener.
 */
public interface SliderListener extends CommonListener {
    /**
     * Sets slider (from the stored slider list).
     */
    void setSlider();
}
