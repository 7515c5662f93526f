// Stand-in for autoimageslider's SliderAnimations (not served here): the page transform a SliderView names.
package com.smarteist.autoimageslider;

/**
 * Holds only SIMPLETRANSFORMATION of the library's page transforms.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
