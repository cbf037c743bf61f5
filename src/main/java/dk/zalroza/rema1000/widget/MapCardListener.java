/*
 * Declares a callback that receives the MapCard that changed.
 */
package dk.zalroza.rema1000.widget;

public interface MapCardListener {
    void onMapCardChanged(MapCard view);
}
