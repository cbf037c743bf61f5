/*
 * Hosts a LifecycleDelegate that may arrive only after lifecycle events have started. Until the
 * subclass supplies it through the callback passed to initialize, onCreate, onStart and onResume
 * are queued as PendingActions, and any onCreate bundle is merged into savedState. Meanwhile
 * onPause, onStop and onDestroy remove queued actions that have not yet run, and onLowMemory is
 * dropped. Once the callback receives the delegate, queued actions replay in order and later
 * events go straight to it. showErrorView separately builds a Google Play services error message
 * with an optional resolution button.
 */
package fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.LinkedList;

import com.google.android.gms.common.internal.zac;

public abstract class LifecycleDelegateHost {
    /**
     * Null until LifecycleCallbackAdapter sets it; whether it is set decides between direct
     * dispatch and queuing.
     */
    private LifecycleDelegate delegate;
    private final LifecycleCallback callback = new LifecycleCallbackAdapter(this);
    /**
     * Created on the first queued action and kept in arrival order, so replay preserves the
     * create, start, resume order; trimming works from the tail by rank.
     */
    private LinkedList<PendingAction> pendingActions;
    /**
     * A copy of the first bundle given to onCreate while no delegate exists, with later bundles
     * merged in; cleared after replay.
     */
    private Bundle savedState;

    /**
     * Subclasses obtain the delegate and pass it to callback.initialize. It is called again on
     * every queued action while no delegate exists.
     */
    protected abstract void initialize(LifecycleCallback callback);

    public LifecycleDelegate getDelegate() {
        return this.delegate;
    }

    public void onCreate(Bundle savedInstanceState) {
        enqueue(savedInstanceState, new RestoreStateAction(this, savedInstanceState));
    }

    public void onResume() {
        enqueue(null, new ResumeAction(this));
    }

    public void onStart() {
        enqueue(null, new StartAction(this));
    }

    public void onPause() {
        LifecycleDelegate lifecycleDelegate = this.delegate;
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onPause();
        } else {
            // 5 is ResumeAction's rank, so a pause with no delegate drops a queued resume but
            // leaves start and create.
            trimPending(5);
        }
    }

    public void onStop() {
        LifecycleDelegate lifecycleDelegate = this.delegate;
        if (lifecycleDelegate != null) {
            lifecycleDelegate.stop();
        } else {
            // 4 is StartAction's rank, so both a queued start and a queued resume are dropped.
            trimPending(4);
        }
    }

    public void onDestroy() {
        LifecycleDelegate lifecycleDelegate = this.delegate;
        if (lifecycleDelegate != null) {
            lifecycleDelegate.destroy();
        } else {
            // 1 is the lowest rank, so every queued action is dropped.
            trimPending(1);
        }
    }

    public void onLowMemory() {
        LifecycleDelegate lifecycleDelegate = this.delegate;
        // With no delegate, this event is neither queued nor kept.
        if (lifecycleDelegate != null) {
            lifecycleDelegate.onLowMemory();
        }
    }

    private final void enqueue(Bundle bundle, PendingAction pendingAction) {
        LifecycleDelegate lifecycleDelegate = this.delegate;
        if (lifecycleDelegate != null) {
            pendingAction.execute(lifecycleDelegate);
            return;
        }
        if (this.pendingActions == null) {
            this.pendingActions = new LinkedList<>();
        }
        this.pendingActions.add(pendingAction);
        // The first bundle is cloned so that merging into it leaves the caller's Bundle unchanged;
        // a later bundle overwrites keys that share a name.
        if (bundle != null) {
            Bundle bundle2 = this.savedState;
            if (bundle2 == null) {
                this.savedState = (Bundle) bundle.clone();
            } else {
                bundle2.putAll(bundle);
            }
        }
        // Requests the delegate after every queued action, so the subclass may see several calls
        // before the callback fires.
        initialize(this.callback);
    }

    // Drops queued actions whose lifecycle state is at or beyond the given one
    private final void trimPending(int i) {
        // Trims only from the tail. With queued ranks [1, 4, 5], trimPending(5) removes the resume
        // and stops at the start because 4 < 5. On the same queue, trimPending(4) removes resume
        // and start, leaving create.
        while (!this.pendingActions.isEmpty()) {
            if (this.pendingActions.getLast().getState() < i) {
                return;
            }
            this.pendingActions.removeLast();
        }
    }

    public static void showErrorView(FrameLayout frameLayout) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        Context context = frameLayout.getContext();
        // This single status code selects both the message text and the button label, which are
        // read through zac using the context.
        int statusCode = availability.isGooglePlayServicesAvailable(context);
        String text = zac.zac(context, statusCode);
        String textForPlayServicesResolutionButton = zac.zab(context, statusCode);
        LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(linearLayout);
        TextView textView = new TextView(frameLayout.getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        textView.setText(text);
        linearLayout.addView(textView);
        // The button is added only when Play services returns a resolution intent for this status;
        // otherwise only the message is shown.
        Intent errorResolutionIntent = availability.getErrorResolutionIntent(context, statusCode, (String) null);
        if (errorResolutionIntent != null) {
            Button button = new Button(context);
            button.setId(android.R.id.button1);
            button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            button.setText(textForPlayServicesResolutionButton);
            linearLayout.addView(button);
            button.setOnClickListener(new ResolutionClickListener(context, errorResolutionIntent));
        }
    }

    /**
     * Package-level accessors through which the adapter and action classes reach the host's
     * private state.
     */
    static LifecycleDelegate delegateOf(LifecycleDelegateHost host) {
        return host.delegate;
    }

    static void setDelegate(LifecycleDelegateHost host, LifecycleDelegate delegate) {
        host.delegate = delegate;
    }

    static void clearSavedState(LifecycleDelegateHost host, Bundle savedState) {
        host.savedState = null;
    }

    static LinkedList pendingOf(LifecycleDelegateHost host) {
        return host.pendingActions;
    }
}
