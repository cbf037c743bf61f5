/*
 * Three notifications: start and finish receive KillState.Killed, and failure receives
 * KillState.Cleared.
 */
package app.killswitch;

import app.killswitch.model.KillState;

public interface Callback {

    void onFinish(KillState.Killed killed);

    void onFailure(KillState.Cleared cleared);

    void onStart(KillState.Killed killed);
}
