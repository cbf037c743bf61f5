/*
 * Component entry point that injects an ImageZoomFragment's dependencies.
 */
package app.hilt.fragments;

public interface ImageZoomComponent {
    void injectImageZoomFragment(ImageZoomFragment fragment);
}
