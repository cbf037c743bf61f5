package app.notifications;

import app.rx.ClickObservable;

/**
 * Two observable streams fed by emit. Implementations choose which stream receives each value.
 */
public interface SignalBus {
    ClickObservable primaryStream();

    void emit(Object obj);

    ClickObservable secondaryStream();
}
