/*
 * Static setter that assigns the given PushService to the fragment's viewModel field and does
 * nothing else.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import dagger.MembersInjector;

import services.PushService;

public abstract class DeliveryScannerFieldInjector implements MembersInjector {
  public static void injectViewModel(DeliveryScannerFragment instance,
      PushService pushService) {
    instance.viewModel = pushService;
  }
}
