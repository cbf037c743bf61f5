package app.garvevik;

/**
 * Contract for supplying the dependencies of a GarveVikGridFragment.
 */
public interface FragmentInjector2 {
    void inject(GarveVikGridFragment fragment);
}
