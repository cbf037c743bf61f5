/*
 * Handles taps on the environment selector. A tap opens a picker of every environment except
 * AUTOMATED_TEST. Picking the current environment, or CUSTOM while the test host is empty, stops
 * there. Otherwise a confirmation dialog leads to clearing all database tables on the fragment's
 * schedulers and then saving the new environment. The listener reads the fragment's config,
 * schedulers, database and disposables directly.
 */
package app.debug;

import io.reactivex.Completable;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import dk.zalroza.rema1000.config.RemaConfig;

import app.ui.ThrottledClickListener;

import dialog.Messenger;

import app.rx.transformers.CompletableTransformers;

class EnvironmentClickListener extends ThrottledClickListener {

    final DebugFragment fragment;
    /**
     * Snapshot taken in onViewCreated; it is not updated after a switch.
     */
    final RemaConfig.Environment environment;

    EnvironmentClickListener(DebugFragment fragment, RemaConfig.Environment environment) {
        this.fragment = fragment;
        this.environment = environment;
    }

    @Override
    public void onThrottledClick(View v) {
        final Context context = v.getContext();

        Messenger.create(context)
                .title("Vælg miljø")
                .show()
                .list(Messenger.ListOptions
                        .fromArray(RemaConfig.Environment.values())
                        .filter(EnvironmentClickListener::notAutomatedTest)
                        .onSelect((index, selection) -> this.onEnvironmentSelected(
                                this.environment, context, index, selection)));
    }

    private void onEnvironmentSelected(
            final RemaConfig.Environment current,
            Context context,
            int index,
            final RemaConfig.Environment selected) {

        if (selected == current) { // Nothing to do.
            return;
        }

        if (selected == RemaConfig.Environment.CUSTOM &&
                TextUtils.isEmpty(this.fragment.config.getCustomTestHost())) {

            // Don't allow setting custom environment with empty test host.
            Messenger.create(context)
                    .message("Indtast en gyldig værdi i feltet Custom miljø host først")
                    .showAlert();
            return;
        }

        Messenger.create(context)
                .title("Advarsel")
                .message(String.format("Du er ved at skifte miljø til %s. Dette vil logge dig ud, og slette alt lokal data i appen, og appen vil lukke ned. Fortsæt?", selected))
                .onConfirm(dialog -> clearDataAndSwitchEnvironment(selected, dialog))
                .show();
    }

    private void clearDataAndSwitchEnvironment(
            final RemaConfig.Environment selected,
            Messenger dialog) {

        // setEnvironment runs only once the clear completes, so a failed clear leaves the
        // environment unchanged.
        this.fragment.disposables.add(Completable.fromAction(this::clearDatabase)
                .compose(CompletableTransformers.applySchedulers(this.fragment.schedulers))
                .subscribe(() -> setEnvironment(selected)));
    }

    private void setEnvironment(RemaConfig.Environment environment) {
        this.fragment.config.setEnvironment(environment);
    }

    private void clearDatabase() {
        this.fragment.database.clearAllTables();
    }

    /**
     * Keeps AUTOMATED_TEST out of the picker, so it cannot be chosen from this screen.
     */
    private static boolean notAutomatedTest(final RemaConfig.Environment selection) {
        return selection != RemaConfig.Environment.AUTOMATED_TEST;
    }
}
