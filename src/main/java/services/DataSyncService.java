/*
 * Declares feature-flag access: a per-feature disabled check plus two raw Single loads.
 */
package services;

import io.reactivex.Single;

public interface DataSyncService {

    boolean isDisabled(String feature);

    Single loadFlags();

    Single fetchFlags();
}
