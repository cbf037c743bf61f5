package app.velrevik;

/**
 * Entry point the generated component uses to fill VelreVikFragment's injected fields.
 */
public interface VelreVikFragmentInjector {
    void injectVelreVikFragment(VelreVikFragment velreVikFragment);
}
