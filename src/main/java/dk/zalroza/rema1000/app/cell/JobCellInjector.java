/*
 * Static helpers that write a MarkupFormatter and a LanguageCenter straight into JobCell's
 * htmlFormatter and stringResolver fields, which therefore must be visible within this package.
 */
package dk.zalroza.rema1000.app.cell;

import markup.MarkupFormatter;

import language.LanguageCenter;
import dagger.MembersInjector;

public abstract class JobCellInjector implements MembersInjector {

    public static void injectHtmlFormatter(JobCell jobCell, MarkupFormatter foundationFormatter) {
        jobCell.htmlFormatter = foundationFormatter;
    }

    public static void injectStringResolver(JobCell jobCell, LanguageCenter localizationCenter) {
        jobCell.stringResolver = localizationCenter;
    }
}
