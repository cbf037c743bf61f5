/*
 * Members-injection method that fills an AppBlockedActivity's injected fields.
 */
package base;

import dk.zalroza.rema1000.app.activity.AppBlockedActivity;

public interface AppBlockedComponent {
    void inject(AppBlockedActivity activity);
}
