/*
 * Builds the activity Injector. A Builder collects a Context and a SupportProviderApi, and build()
 * refuses to finish if either is missing. The resulting InjectorImpl fills a BaseSupportActivity
 * through BaseSupportActivityInjector's static setters: it passes in the module, a newly built set
 * of six handler objects and a separate ImageInputHandler. Because every inject call creates new
 * handler instances, no handler object is shared between activities or between calls. Both setters
 * must run before build().
 */
package app.di2;

import support.activity.BaseSupportActivity;
import support.activity.BaseSupportActivityInjector;

import android.content.Context;

import app.delivery.common.ActivityEventHandler;
import app.delivery.common.ImageActivityLauncher;
import app.delivery.common.ImageInputHandler;
import app.delivery.common.LoadingVisibilityHandler;
import app.delivery.common.PermissionEventHandler;
import app.delivery.common.ScreenEventHandler;

import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Set;

import app.provider.SupportProviderApi;

public abstract class ComponentFactory {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private Context context;
        private SupportProviderApi module;

        public Injector build() {
            // checkBuilderRequirement throws when a field was never assigned. The setters already
            // reject null, so only a skipped setter gets this far.
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(module, SupportProviderApi.class);
            return new InjectorImpl(context, module);
        }

        public Builder setContext(Context context) {
            // checkNotNull fails at once on a null argument, so the error shows up at the setter
            // call rather than later in build().
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        public Builder setModule(SupportProviderApi module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        private Builder() {}
    }

    private static final class InjectorImpl implements Injector {

        private final InjectorImpl injectorImpl = this;
        private final SupportProviderApi module;

        private InjectorImpl(Context context, SupportProviderApi module) {
            this.module = module;
        }

        private BaseSupportActivity injectBaseSupportActivity(BaseSupportActivity target) {
            BaseSupportActivityInjector.injectProviderApi(target, module);
            // Each injection builds a new handler set. The ImageInputHandler inside it is a
            // different instance from the one passed on the next line.
            BaseSupportActivityInjector.injectHandlers(target, providesSet());
            BaseSupportActivityInjector.injectImageInputHandler(target, new ImageInputHandler());
            return target;
        }

        private Set providesSet() {
            // The builder is sized for exactly the six handlers added below.
            return SetBuilder.newSetBuilder(6).add(new ActivityEventHandler()).add(new ScreenEventHandler())
                    .add(new ImageInputHandler()).add(new PermissionEventHandler()).add(new LoadingVisibilityHandler())
                    .add(new ImageActivityLauncher()).build();
        }

        @Override
        public void inject(BaseSupportActivity target) {
            injectBaseSupportActivity(target);
        }
    }
}
