/*
 * Declares the method that injects a RatingFragment's dependencies.
 */
package app.rating;

public interface RatingFragmentComponent {

  void injectInto(RatingFragment fragment);
}
