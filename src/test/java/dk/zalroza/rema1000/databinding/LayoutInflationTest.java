/*
 * Checks that the application's manifest theme is AppTheme and that the view binding for the
 * app-blocked layout inflates under that theme. The inflated binding must expose its button and a
 * title view whose id is R.id.app_blocked_title.
 */
package dk.zalroza.rema1000.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import dk.zalroza.rema1000.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

  @Test
  public void bindingInflatesItsLayoutWithTheAppTheme() {
    Context app = RuntimeEnvironment.getApplication();
    int theme = app.getApplicationInfo().theme;
    assertEquals(R.style.AppTheme, theme);
    // Wrapping the application context in the theme read above lets the inflated views resolve
    // theme attributes.
    ActivityAppBlockedBinding binding =
        ActivityAppBlockedBinding.inflate(LayoutInflater.from(new ContextThemeWrapper(app, theme)));
    assertNotNull(binding.appBlockedButton);
    assertEquals(R.id.app_blocked_title, binding.appBlockedTitle.getId());
  }
}
