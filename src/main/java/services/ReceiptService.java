/*
 * Declares settings access: raw-typed Single and Observable reads, a fetch, and a synchronous
 * update.
 */
package services;

import io.reactivex.Single;
import io.reactivex.Observable;
import dk.zalroza.rema1000.model.Settings;

public interface ReceiptService {

    Single observeSettings();

    void updateSettings(Settings settings);

    Single fetchSettings();

    Observable observeCurrentSettings();
}
