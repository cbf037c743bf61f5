/*
 * Boots the app under Robolectric against a fresh backend and starts MainActivity. It checks that
 * the home tabs become the navigator's root section. The first test also walks the window's view
 * tree for visible texts and renders the decor view to a PNG in native graphics mode. The second
 * test starts with the stores shortcut action and waits for the stores screen.
 */
package dk.zalroza.rema1000.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.main.MainFragment;
import app.stores.ui.StoresFragment;
import dk.zalroza.rema1000.app.activity.MainActivity;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: RemaApplication builds the graph, MainActivity shows the home tabs; shortcuts open their screens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Rule public final AppStart app = new AppStart();

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  /** Also prints the first screen's texts and writes its picture to target/app-start.png. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void startsWithTheHomeTabs() throws Exception {
    // The application class comes from the manifest; this confirms Robolectric created the app's
    // own class.
    assertTrue(RuntimeEnvironment.getApplication() instanceof RemaApplication);
    MainActivity activity = app.start();
    MainFragment home = app.awaitTop(MainFragment.class);
    assertNotNull(home.getView());
    // Identity check: the fragment awaited as top is also the root, so nothing is stacked above
    // it.
    assertTrue(activity.getNavigator2().getRootSection() == home);
    View root = activity.getWindow().getDecorView();
    StringBuilder texts = new StringBuilder();
    collectTexts(root, texts);
    System.out.println("First screen:" + texts);
    // The bitmap takes the decor view's laid-out size; a zero width or height would make
    // createBitmap throw.
    Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(picture));
    // FileOutputStream fails if the target directory does not already exist.
    try (java.io.OutputStream out = new java.io.FileOutputStream("target/app-start.png")) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static void collectTexts(View view, StringBuilder texts) {
    // A hidden or gone view is skipped with its whole subtree, so only visible texts are
    // collected.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // Empty texts are skipped; each text goes on its own indented line.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.append("\n  ").append(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }

  @Test
  public void storesShortcutOpensTheStores() {
    app.start(new Intent("dk.zalroza.rema1000.ACTION_SHOW_STORES"));
    app.awaitTop(StoresFragment.class);
  }
}
