package app.garvevik;

/**
 * Injects dependencies into GarveVikFragment.
 */
public interface FragmentInjector {
    /**
     * Sets the dependencies of the given, already constructed fragment in place.
     */
    void inject(GarveVikFragment fragment);
}
