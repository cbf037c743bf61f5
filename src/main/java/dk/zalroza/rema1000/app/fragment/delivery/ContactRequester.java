package dk.zalroza.rema1000.app.fragment.delivery;

import io.reactivex.disposables.Disposable;

/**
 * Takes a subscription to keep until the view goes (SectionFragment adds it to its disposables).
 */
public interface ContactRequester {
    void inject(Disposable d);
}
