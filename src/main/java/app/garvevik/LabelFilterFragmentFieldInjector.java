/*
 * Static setters that write GarveVikLabelFilterFragment's package-visible repository and
 * labelResolver fields, one value each, as MembersInjector support for that fragment.
 */
package app.garvevik;

import dagger.MembersInjector;
import store.StoreNameResolver;
import services.PushService;

public abstract class LabelFilterFragmentFieldInjector implements MembersInjector<GarveVikLabelFilterFragment> {

    public static void injectRepository(GarveVikLabelFilterFragment instance, PushService repository) {
        instance.repository = repository;
    }

    public static void injectLabelResolver(GarveVikLabelFilterFragment instance, StoreNameResolver labelResolver) {
        instance.labelResolver = labelResolver;
    }
}
