package app.coupon;

import language.LanguageCenter;
import dagger.MembersInjector;

public abstract class JobContextFragmentMembersInjector
        implements MembersInjector {
    public static void setViewState(JobContextFragment instance, repository.ContactInfoRepository jobControl) {
        instance.jobControl = jobControl;
    }

    public static void setNavigator(JobContextFragment instance, LanguageCenter languageCenter) {
        instance.languageCenter = languageCenter;
    }
}
