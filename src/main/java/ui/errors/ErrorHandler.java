/*
 * Handles errors for a component that can supply a Context. Every throwable is logged with the
 * implementing class's simple name. A VigoError that is not already handled, or any other
 * throwable, gets a Messenger built from it when a context is available. If a VigoError offers
 * support and the implementer is a SupportSection, the support option is shown through that
 * section's launcher.
 */
package ui.errors;

import android.content.Context;

import dk.zalroza.rema1000.service.error.VigoError;
import dk.zalroza.rema1000.service.support.SupportSection;

import dialog.Messenger;

import kotlin.Unit;

import logging.Logger;

import view.ContextAware;

public interface ErrorHandler extends view.ContextAware {
    default
    void handleError(VigoError error) {
        // Already handled errors and a missing context stop here without building a Messenger.
        if (error.isHandled()) {
            return;
        }
        final Context context = context();
        if (context == null) {
            return;
        }
        final Messenger messenger = Messenger.with(context)
                .cause(error)
                .build();

        // Support is offered only when the implementing object itself is a SupportSection.
        if (error.isSupportAvailable() && this instanceof SupportSection) {
            SupportSection feature = (SupportSection) this;
            messenger.showSupport(feature, feature.getSupportLauncher(), 2);
        }
    }

    /**
     * Any error: the same as reportError (a VigoError goes on to handleError(VigoError)).
     */
    default void handleError(Throwable error) {
        reportError(error);
    }

    default void reportError(Throwable error) {

        Logger.error(error, "[%s]", getClass().getSimpleName());

        // A VigoError leaves here for the richer handling above, after it has been logged.
        if (error instanceof VigoError) {
            handleError((VigoError) error);
            return;
        }
        final Context context = context();
        if (context == null) {
            return;
        }
        Messenger.with(context)
                .cause(error)
                .build();
    }

    /**
     * Returns Kotlin's Unit so that it can be used where a Kotlin function returning Unit is
     * expected.
     */
    default Unit reportThrowable(Throwable error) {
        reportError(error);
        return Unit.INSTANCE;
    }
}
