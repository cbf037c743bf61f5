package app.garvevik;

import app.inject.Injector;
import app.services.PushService;

/**
 * Static setter that writes OutgoingDeclarationFragment's package-visible repository field
 * directly.
 */
public abstract class OutgoingDeclarationFragmentFieldInjector implements Injector<OutgoingDeclarationFragment> {

    public static void injectRepository(OutgoingDeclarationFragment instance, PushService repository) {
        instance.repository = repository;
    }
}
