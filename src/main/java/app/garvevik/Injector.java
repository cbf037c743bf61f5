package app.garvevik;

/**
 * Field injection entry point for GarveVikItemFragment.
 */
public interface Injector {
    void inject(GarveVikItemFragment fragment);
}
