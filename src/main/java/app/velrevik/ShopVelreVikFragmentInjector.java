package app.velrevik;

/**
 * Entry point the generated component uses to fill ShopVelreVikFragment's injected fields.
 */
public interface ShopVelreVikFragmentInjector {
    void injectShopVelreVikFragment(ShopVelreVikFragment shopVelreVikFragment);
}
