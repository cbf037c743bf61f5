package app.rating;

/**
 * The activity hosting RatingFragment (RatingActivity): told when the rating was sent or skipped.
 */
public interface RatingHost {
    void onRatingFinished();

    void onRatingSkipped();
}
