/*
 * Newsletter calls that return raw RxJava Singles, except unsubscribing, which only signals
 * completion.
 */
package network;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface NewsletterApi {

    Single fetchSubscriptionsForUser();

    Single loadNewsletters();

    Single subscribeTo(int newsletterId);

    Completable unsubscribeFrom(int newsletterId);
}
