/*
 * Tracks whether any activity of the process is on screen by receiving every activity lifecycle
 * callback, registered with the Application in the constructor. A pause schedules a switch to
 * background on the main-thread handler two seconds later, and a resume inside that window cancels
 * it, so moving between activities does not count as leaving the app. Each real transition updates
 * the shared state field and pushes it into a subject. Subscribers read that subject through a
 * de-duplicated stream, while getState returns the current value directly.
 */
package dk.zalroza.rema1000.app;

import logging.Logger;
import io.reactivex.Observable;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.subjects.PublishSubject;

/*
 * This class represents the state of all activities of a process
 */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {
    public enum State {
        APP_IN_FOREGROUND,
        APP_IN_BACKGROUND,
    }

    /**
     * Publish subject with no replay: a subscriber sees only states dispatched after it
     * subscribes, so it should read getState for the value in force at subscription time.
     */
    private final PublishSubject lifecycleSubject = PublishSubject.create();

    /**
     * Bound to the main looper, the same thread the lifecycle callbacks arrive on, so the delayed
     * runnable and the resume handling never run concurrently.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Kept as a single instance so that removeCallbacks in onActivityResumed matches exactly what
     * onActivityPaused posted; a new method reference on each call would not be found.
     */
    private final Runnable backgroundRunnable = this::onAppBackgrounded;

    /**
     * Starts as foreground, so the first resume of the process emits nothing; a resume emits only
     * after a background transition has happened.
     */
    private State state = State.APP_IN_FOREGROUND;

    AppLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    private String activityLabel(Activity activity) {
        return "";
    }

    /**
     * Reached only when no resume arrived within 2 seconds of a pause.
     */
    private void onAppBackgrounded() {
        Logger.debug("App brought to background");
        state = State.APP_IN_BACKGROUND;

        dispatchState();
    }

    private void dispatchState() {
        lifecycleSubject.onNext(state);
    }

    public Observable getStateStream() {
        // Consecutive equal states reach subscribers once; for example two background dispatches
        // from two pauses with no resume between them are seen as one.
        return lifecycleSubject.distinctUntilChanged();
    }

    public State getState() {
        return state;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.debug("Activity created: %s", activityLabel(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.debug("Activity destroyed: %s", activityLabel(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.debug("Activity paused: %s", activityLabel(activity));

        // 2 second debouncing
        handler.postDelayed(backgroundRunnable, 2000L);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.debug("Activity resumed: %s", activityLabel(activity));

        // Removes every pending copy of the background runnable, including ones posted by several
        // pauses in a row.
        handler.removeCallbacks(backgroundRunnable);
        // Emits only on a real background-to-foreground change; resumes while already in
        // foreground are ignored.
        if (state == State.APP_IN_BACKGROUND) {
            Logger.debug("App brought to foreground");
            state = State.APP_IN_FOREGROUND;

            dispatchState();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.debug("Activity started: %s", activityLabel(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.debug("Activity stopped: %s", activityLabel(activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
