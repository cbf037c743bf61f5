package dk.zalroza.rema1000.app;

import com.google.firebase.FirebaseApp;
import com.squareup.picasso.PicassoProvider;
import org.robolectric.Robolectric;

/**
 * RemaApplication as the device starts it: Android creates the manifest's content providers (here Firebase's
 * FirebaseInitProvider and PicassoProvider) before Application.onCreate, Robolectric only after it (robolectric#8461).
 */
public class TestRemaApplication extends RemaApplication {
  @Override
  public void onCreate() {
    FirebaseApp.initializeApp(this);
    Robolectric.setupContentProvider(PicassoProvider.class);
    super.onCreate();
  }
}
