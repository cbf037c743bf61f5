/*
 * Static setters assign the repository and image loader straight to the fragment's package-private
 * fields, for a Dagger MembersInjector. Both fields are read once the view is created, so they
 * need to be set by then.
 */
package app.rating;

import dk.zalroza.rema1000.view.image.ImageLoader;

import dagger.MembersInjector;

import repository.ContactInfoRepository;

// Sets the fragment's dependencies.
public abstract class RatingFragmentBinder implements MembersInjector {

  public static void setRatingService(RatingFragment fragment, ContactInfoRepository ratingService) {
    fragment.ratingService = ratingService;
  }

  public static void setImageLoader(RatingFragment fragment, ImageLoader.Loader imageLoader) {
    fragment.imageLoader = imageLoader;
  }
}
