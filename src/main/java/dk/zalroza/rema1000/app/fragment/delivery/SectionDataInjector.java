/*
 * Static setter that assigns a ContactInfoRepository to the jobControl field of an
 * AcceptJobFragment, with no null check.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import repository.ContactInfoRepository;

import dagger.MembersInjector;

public abstract class SectionDataInjector implements MembersInjector {
    public static void injectJobControl(AcceptJobFragment section, ContactInfoRepository jobControl) {
        section.jobControl = jobControl;
    }
}
