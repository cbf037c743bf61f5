/*
 * Called once per instance from HiltContentFragment's attach for injection.
 */
package app.belbetor;

public interface DetailFragmentInjector {
  void injectFragment(BelbeTorPaymentNoticeFragment belbeTorPaymentNoticeFragment);
}
