/*
 * Declares a callback that receives the SliderView that was updated.
 */
package dk.zalroza.rema1000.widget;

public interface SliderListener {
    void onSliderUpdated(SliderView slider);
}
