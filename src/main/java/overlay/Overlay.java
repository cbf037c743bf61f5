package overlay;

/**
 * Marks a view that is laid over the camera preview.
 */
public interface Overlay {
}
