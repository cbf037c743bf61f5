/*
 * Contract that InjectableFragment casts its generated component to, so it can inject a
 * NewslettersFragment.
 */
package newsletter.ui;

public interface FragmentInjector {
    void inject(NewslettersFragment newslettersFragment);
}
