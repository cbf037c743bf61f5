/*
 * Declares one call, injectRatingActivity, taking the RatingActivity instance to fill in.
 */
package common;

import dk.zalroza.rema1000.app.activity.RatingActivity;

public interface RatingActivityComponent {
    void injectRatingActivity(RatingActivity activity);
}
