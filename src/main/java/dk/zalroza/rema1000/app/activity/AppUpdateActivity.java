/*
 * Full-screen prompt to update the app: its only action opens the store listing, and back presses
 * are swallowed so the user cannot leave it through the back key. start launches it from any
 * context.
 */
package dk.zalroza.rema1000.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.ThrottledClickListener;
import app.util2.IntentLauncher;

import dk.zalroza.rema1000.databinding.ActivityAppUpdateBinding;

public class AppUpdateActivity extends HiltUpdateActivityBase {

    public static void start(Context activity) {
        activity.startActivity(new Intent(activity, AppUpdateActivity.class));
    }

    @Override
    protected Class getBindingClass() {
        return ActivityAppUpdateBinding.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The click listener is attached after super.onCreate, which must already have created the
        // binding for the class returned by getBindingClass.
        super.onCreate(savedInstanceState);

        ((ActivityAppUpdateBinding) binding).appUpdateButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                IntentLauncher.openPlayStore(AppUpdateActivity.this);
            }
        });
    }

    /**
     * Does not call super, so back never finishes this screen.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onResume() {
        super.onResume();

        setProgressEnabled(true);
        setTrackingEnabled(true);
    }
}
