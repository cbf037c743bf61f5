package app.hilt.fragments;

/**
 * Injection hook for ImageInputFragment (its @Inject fields).
 */
public interface ImageInputComponent {
    void injectImageInputFragment(ImageInputFragment fragment);
}
