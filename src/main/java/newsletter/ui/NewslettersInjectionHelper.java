/*
 * Static setters that assign a NewslettersFragment's language center and newsletter service
 * fields, which are package-private so this helper can write them.
 */
package newsletter.ui;

import language.LanguageCenter;

import network.NewsletterApi;

import dagger.MembersInjector;

public abstract class NewslettersInjectionHelper implements MembersInjector {
    public static void setLanguageCenter(NewslettersFragment instance, LanguageCenter languageCenter) {
        instance.languageCenter = languageCenter;
    }

    public static void setNewsletterService(NewslettersFragment instance, NewsletterApi newsletterService) {
        instance.newsletterService = newsletterService;
    }
}
