/*
 * Routes each emitted value to one of two hot subjects and exposes both only as read-only
 * observables via hide.
 */
package app.notifications;

import io.reactivex.Observable;

import io.reactivex.subjects.PublishSubject;

public class SignalBusImpl implements SignalBus {
    private final PublishSubject primarySubject = PublishSubject.create();
    private final PublishSubject secondarySubject = PublishSubject.create();

    @Override
    public Observable primaryStream() {
        return primarySubject.hide();
    }

    // Secondary subscribers take precedence; otherwise the value goes to the primary stream.
    @Override
    public void emit(Object value) {
        // Checked per value: after the last secondary subscriber disposes, the next value goes to
        // primary.
        if (secondarySubject.hasObservers()) {
            secondarySubject.onNext(value);
        } else {
            primarySubject.onNext(value);
        }
    }

    @Override
    public Observable secondaryStream() {
        return secondarySubject.hide();
    }
}
