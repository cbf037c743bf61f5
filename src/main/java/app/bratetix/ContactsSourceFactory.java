/*
 * Static create passes its two arguments to the package-private ContactsSource constructor and
 * returns a new instance on every call.
 */
package app.bratetix;

import app.rx.schedulers.SchedulerProvider;
import android.content.ContentResolver;
import dagger.internal.Factory;

public abstract class ContactsSourceFactory implements Factory {
    public static ContactsSource create(SchedulerProvider schedulerProvider, ContentResolver contentResolver) {
        return new ContactsSource(schedulerProvider, contentResolver);
    }
}
