/*
 * Static setters that fill RatingActivity's config and jobRepository fields directly, one field
 * per method, with no validation and no call order.
 */
package dk.zalroza.rema1000.app.activity;

import dk.zalroza.rema1000.config.RemaConfig;

import dagger.MembersInjector;

import repository.ContactInfoRepository;

/**
 * Assigns injected dependencies to the fields of {@link RatingActivity}.
 */
public abstract class RatingActivityInjector implements MembersInjector {
  public static void injectConfig(RatingActivity instance, RemaConfig config) {
    instance.config = config;
  }

  /**
   * jobRepository is typed ContactInfoRepository, the same type that MainActivity stores as
   * jobService.
   */
  public static void injectJobRepository(RatingActivity instance,
      ContactInfoRepository jobRepository) {
    instance.jobRepository = jobRepository;
  }
}
