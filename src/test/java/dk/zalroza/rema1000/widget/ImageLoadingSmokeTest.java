/*
 * Starts a local backend server and builds the image loading chain on a set-up test activity: a
 * bitmap converter inside a Picasso loader wrapped by DefaultLoader. The chain loads one served
 * image into an ImageView. The test polls until the load emits a value or an error, then checks
 * that it reports a remote source, that the view has a drawable and that the server recorded the
 * request path. The server is stopped in finally whatever the outcome.
 */
package dk.zalroza.rema1000.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.rx.schedulers.SchedulerProvider;
import app.rx.schedulers.SchedulerProviders;
import dk.zalroza.rema1000.view.image.DefaultLoader;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.view.image.ImageOptions;
import dk.zalroza.rema1000.view.image.PicassoImageLoader;
import image.ImageBitmapConverter;
import io.reactivex.observers.TestObserver;
import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoadingSmokeTest {

    @Test
    public void picassoLoaderLoadsAnImageTheBackendServes() throws Exception {
        BackendServer server = new BackendServer();
        server.start(0);
        try {
            WidgetsSmokeTest.TestActivity activity =
                    Robolectric.buildActivity(WidgetsSmokeTest.TestActivity.class).setup().get();
            ImageView view = new ImageView(activity);
            SchedulerProvider schedulers = SchedulerProviders.createDefault();
            PicassoImageLoader picasso = new PicassoImageLoader(activity, schedulers,
                    new ImageBitmapConverter(activity, activity.getContentResolver(), schedulers));
            DefaultLoader loader = new DefaultLoader(picasso);
            String url = server.url() + "/media/items/1.png";
            TestObserver<?> observer = loader.loadInto(view, url, ImageOptions.defaults()).test();
            // Polls for up to 15 seconds. Each pass runs main-looper tasks due within 50 ms,
            // because Robolectric's paused looper does not deliver callbacks on its own, then
            // sleeps 20 ms so background threads can progress.
            long end = System.currentTimeMillis() + 15000;
            while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(20);
            }
            // Printed before the assertions, so a failing run still shows the server's requests,
            // the emissions and the drawable.
            System.out.println("REQ " + server.requests() + " values=" + observer.values() + " errors=" + observer.errors() + " drawable=" + view.getDrawable());
            observer.assertNoErrors();
            // The single emitted value names where the image came from; an image served over HTTP
            // must count as REMOTE.
            assertEquals(ImageLoader.DataSource.REMOTE, observer.values().get(0));
            assertNotNull(view.getDrawable());
            assertTrue(server.requests().toString(), server.requests().toString().contains("/media/items/1.png"));
        } finally {
            server.stop();
        }
    }
}
