/*
 * Assigns a LanguageCenter to OrderCell's package-visible stringResolver field, as Dagger member
 * injection requires.
 */
package app.view.cell;

import language.LanguageCenter;

import dagger.MembersInjector;

public abstract class OrderCellFieldInjector implements MembersInjector<OrderCell> {
  public static void injectStringResolver(OrderCell target, LanguageCenter stringResolver) {
    target.stringResolver = stringResolver;
  }
}
