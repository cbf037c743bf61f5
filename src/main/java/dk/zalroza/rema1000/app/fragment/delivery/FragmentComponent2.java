/*
 * Entry point that HiltComponentFragmentBase.inject casts its component to, in order to fill a
 * DeliveryFragment.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface FragmentComponent2 {
  void inject(DeliveryFragment instance);
}
