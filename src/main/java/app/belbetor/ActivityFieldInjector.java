/*
 * Static setters that assign a LanguageCenter and a ComponentManagerHolder to an
 * OnboardingFragment's fields, overwriting earlier values without any checks.
 */
package app.belbetor;

import language.LanguageCenter;
import control.ComponentManagerHolder;
import dagger.MembersInjector;

public abstract class ActivityFieldInjector implements MembersInjector {
  public static void setLanguageCenter(OnboardingFragment instance, LanguageCenter languageCenter) {
    instance.languageCenter = languageCenter;
  }

  public static void setComponentManager(OnboardingFragment instance,
      ComponentManagerHolder componentManagerHolder) {
    instance.belbeTorControl = componentManagerHolder;
  }
}
