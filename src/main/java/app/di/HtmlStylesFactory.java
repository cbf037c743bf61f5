/*
 * Returns ServiceModule's Style holding the fixed CSS for rendered HTML, and fails with
 * NullPointerException on null.
 */
package app.di;

import app.ui.binding.Style;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class HtmlStylesFactory implements Factory<Style> {

  public static Style provideHtmlStyles(ServiceModule module) {
    return Preconditions.checkNotNullFromProvides(module.htmlStyles());
  }

}
