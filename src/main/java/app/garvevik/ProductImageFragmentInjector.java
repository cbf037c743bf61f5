package app.garvevik;

/**
 * Component contract that fills the injected fields of GarveVikItemDetailsFragment.
 */
public interface ProductImageFragmentInjector {

    void injectFragment(GarveVikItemDetailsFragment instance);
}
