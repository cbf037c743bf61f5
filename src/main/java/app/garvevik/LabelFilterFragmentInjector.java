package app.garvevik;

/**
 * Component contract that fills the injected fields of GarveVikLabelFilterFragment.
 */
public interface LabelFilterFragmentInjector {

    void inject(GarveVikLabelFilterFragment instance);
}
