/*
 * Static helpers that assign an injected repository and LanguageCenter straight to a
 * JobContextFragment's fields, one field per call.
 */
package app.coupon;

import language.LanguageCenter;
import dagger.MembersInjector;

public abstract class JobContextFragmentMembersInjector
        implements MembersInjector {
    public static void setJobControl(JobContextFragment instance, repository.ContactInfoRepository jobControl) {
        // Stores the argument as given, even null.
        instance.jobControl = jobControl;
    }

    public static void setLanguageCenter(JobContextFragment instance, LanguageCenter languageCenter) {
        instance.languageCenter = languageCenter;
    }
}
