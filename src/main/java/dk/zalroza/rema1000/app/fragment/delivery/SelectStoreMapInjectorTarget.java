/*
 * Declares one injection method, which takes a DeliveryJobMoreActionsFragment.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface SelectStoreMapInjectorTarget {

    void injectFragment(DeliveryJobMoreActionsFragment fragment);

}
