/*
 * Static helpers that each set one field of a ValidationRequiredFragment: the config, the
 * LanguageCenter string resolver or the SessionManager. Each method writes only its own field, so
 * all three must be called to fill the instance.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import language.LanguageCenter;

import dk.zalroza.rema1000.config.RemaConfig;

import services.SessionManager;

import dagger.MembersInjector;

public abstract class ValidationRequiredFragmentInjector implements MembersInjector {

    public static void injectConfig(ValidationRequiredFragment instance, RemaConfig config) {
        instance.config = config;
    }

    public static void injectStringResolver(ValidationRequiredFragment instance, LanguageCenter stringResolver) {
        instance.stringResolver = stringResolver;
    }

    public static void injectUserRepository(ValidationRequiredFragment instance, SessionManager userRepository) {
        instance.userRepository = userRepository;
    }

}
