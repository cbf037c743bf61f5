package app.notifications;

import app.rx.ClickObservable;

import io.reactivex.subjects.b_2;

public class SignalBusImpl implements SignalBus {
    /**
     * Two independent subjects. Each emitted value reaches exactly one of them, chosen on every
     * call to emit.
     */
    private final b_2 primarySubject = b_2.G0();
    private final b_2 secondarySubject = b_2.G0();

    @Override
    public ClickObservable primaryStream() {
        return primarySubject.V();
    }

    // Secondary subscribers take precedence; otherwise the value goes to the primary stream.
    @Override
    public void emit(Object obj) {
        // The check runs on each emit, so the target stream can change from one call to the next.
        if (secondarySubject.H0()) {
            secondarySubject.i(obj);
        } else {
            primarySubject.i(obj);
        }
    }

    @Override
    public ClickObservable secondaryStream() {
        return secondarySubject.V();
    }
}
