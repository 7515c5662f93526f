// Stand-in for autoimageslider's IndicatorAnimationType (not served here): the indicator animation a SliderView names.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

/**
 * Holds only WORM of the library's indicator animation types.
 */
public enum IndicatorAnimationType {
    WORM
}
