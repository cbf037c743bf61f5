/*
 * Lets a component inject dependencies into a JobContextFragment.
 */
package app.coupon;

public interface JobContextFragmentInjector {
    void inject(JobContextFragment fragment);
}
