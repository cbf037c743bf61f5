/*
 * Members-injection method that fills an AppUpdateActivity's injected fields.
 */
package base;

import dk.zalroza.rema1000.app.activity.AppUpdateActivity;

public interface AppUpdateComponent {
    void inject(AppUpdateActivity activity);
}
