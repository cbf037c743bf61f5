/*
 * Static setter that writes the language center straight into an ExpandingButton field reachable
 * from this package.
 */
package dk.zalroza.rema1000.widget;

import language.LanguageCenter;

import dagger.MembersInjector;

public abstract class ExpandingButtonMembersInjector implements
        MembersInjector {

    public static void setLanguageCenter(ExpandingButton target,
            LanguageCenter languageCenter) {
        target.languageCenter = languageCenter;
    }
}
