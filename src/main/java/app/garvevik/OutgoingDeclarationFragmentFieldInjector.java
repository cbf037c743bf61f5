/*
 * One static setter that writes the given PushService into OutgoingDeclarationFragment's
 * repository field.
 */
package app.garvevik;

import dagger.MembersInjector;
import services.PushService;

public abstract class OutgoingDeclarationFragmentFieldInjector implements MembersInjector<OutgoingDeclarationFragment> {

    public static void injectRepository(OutgoingDeclarationFragment instance, PushService repository) {
        instance.repository = repository;
    }
}
