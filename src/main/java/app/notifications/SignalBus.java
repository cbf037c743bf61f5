/*
 * Contract for emitting values onto one of two observable streams.
 */
package app.notifications;

import io.reactivex.Observable;

public interface SignalBus {
    Observable primaryStream();

    void emit(Object value);

    Observable secondaryStream();
}
