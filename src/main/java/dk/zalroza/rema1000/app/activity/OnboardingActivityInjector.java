/*
 * Static setters that place four dependencies into OnboardingActivity fields, one field per
 * method, with no null check and no required order between the calls.
 */
package dk.zalroza.rema1000.app.activity;

import dk.zalroza.rema1000.analytics.AnalyticsListener;
import dk.zalroza.rema1000.config.RemaConfig;

import language.LanguageCenter;

import dagger.MembersInjector;

import services.OnboardingControl;

/**
 * Assigns injected dependencies to the fields of {@link OnboardingActivity}.
 */
public abstract class OnboardingActivityInjector implements MembersInjector {
  public static void injectAnalytics(OnboardingActivity instance, AnalyticsListener analytics) {
    instance.analytics = analytics;
  }

  public static void injectConfig(OnboardingActivity instance, RemaConfig config) {
    instance.config = config;
  }

  /**
   * The LanguageCenter goes into a field named stringResolver; MainActivity keeps the same type
   * under languageCenter.
   */
  public static void injectStringResolver(OnboardingActivity instance, LanguageCenter stringResolver) {
    instance.stringResolver = stringResolver;
  }

  /**
   * categoryTracker holds an OnboardingControl.
   */
  public static void injectCategoryTracker(OnboardingActivity instance,
      OnboardingControl categoryTracker) {
    instance.categoryTracker = categoryTracker;
  }
}
