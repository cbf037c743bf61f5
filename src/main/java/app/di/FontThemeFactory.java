/*
 * Creates the MarkupFormatter from the bold Typeface using the shared BoldFormatterFactory
 * instance, with no module involved; a null formatter throws NullPointerException.
 */
package app.di;

import android.graphics.Typeface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import markup.MarkupFormatter;

public abstract class FontThemeFactory implements Factory<MarkupFormatter> {

  public static MarkupFormatter provideFontTheme(Typeface boldTypeface) {
    BoldFormatterFactory formatterFactory = BoldFormatterFactory.INSTANCE;
    return Preconditions.checkNotNullFromProvides(formatterFactory.createBoldFormatter(boldTypeface));
  }

}
