package app.coupon;

import app.language.LanguageCenter;

public abstract class JobContextFragmentMembersInjector
        implements r4.b_2 {
    public static void setViewState(JobContextFragment instance, app.repository.ContactInfoRepository jobControl) {
        instance.jobControl = jobControl;
    }

    public static void setNavigator(JobContextFragment instance, LanguageCenter languageCenter) {
        instance.languageCenter = languageCenter;
    }
}
