/*
 * Lifecycle calls that LifecycleDelegateHost forwards to the object it hosts, either at once or
 * later by replaying its queue.
 */
package fragment;

import android.os.Bundle;

public interface LifecycleDelegate {
    void onCreate(Bundle bundle);

    void onResume();

    void onStart();

    void onPause();

    void destroy();

    void stop();

    void onSaveInstanceState(Bundle bundle);

    void onLowMemory();
}
