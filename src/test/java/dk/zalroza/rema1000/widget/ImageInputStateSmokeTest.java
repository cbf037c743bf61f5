/*
 * Starts a test activity, registers an image input provider on it and launches a gallery pick with
 * request code 7. It saves the provider's state into a Bundle and passes the Bundle through a
 * Parcel into a fresh provider. Reflection then reads the restored private "session" field and
 * checks that its toString carries the request code and the option.
 */
package dk.zalroza.rema1000.widget;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import dk.zalroza.rema1000.util.image.ImageInputProvider;
import image.ImageInputProviderImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageInputStateSmokeTest {

    @Test
    public void sessionSurvivesSaveAndRestore() throws Exception {
        ActivityController<WidgetsSmokeTest.TestActivity> controller =
                Robolectric.buildActivity(WidgetsSmokeTest.TestActivity.class).create();
        WidgetsSmokeTest.TestActivity activity = controller.get();
        ImageInputProviderImpl provider = new ImageInputProviderImpl(activity);
        // register runs while the activity is only created; start and resume follow before launch.
        provider.register(activity);
        controller.start().resume();
        provider.launch(7, ImageInputProvider.Option.GALLERY);

        Bundle state = new Bundle();
        provider.onSaveState(state);
        // Round-tripping through a Parcel flattens the Bundle as a real save would, so values that
        // cannot be parcelled fail here. Reading back with the provider's class loader lets custom
        // Parcelable values be recreated.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restoredState = parcel.readBundle(ImageInputProviderImpl.class.getClassLoader());
        parcel.recycle();

        ImageInputProviderImpl restored = new ImageInputProviderImpl(activity);
        restored.onRestoreState(restoredState);
        // session is private, so it is read through reflection after setAccessible.
        java.lang.reflect.Field field = ImageInputProviderImpl.class.getDeclaredField("session");
        field.setAccessible(true);
        Object session = field.get(restored);
        assertNotNull(session);
        assertTrue(session.toString(), session.toString().contains("requestCode=7"));
        assertTrue(session.toString(), session.toString().contains("GALLERY"));
    }
}
