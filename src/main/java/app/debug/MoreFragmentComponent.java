/*
 * Component method through which HiltInjectedFragmentBase fills a MoreFragment's fields.
 */
package app.debug;

public interface MoreFragmentComponent {
    void inject(MoreFragment moreFragment);

}
