/*
 * Declares sponsor club calls as RxJava types: joining or loading one club by an int code, loading
 * all clubs, and a no-match error.
 */
package dk.zalroza.rema1000.data.control;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface SponsorClubControl {

    Completable joinClub(int code);

    Single loadClub(int code);

    Completable loadClubs();

    class NoMatchingClubError extends dk.zalroza.rema1000.service.error.VigoError {
        public NoMatchingClubError() {
            super("No sponsor club matches the code");
        }
    }
}
