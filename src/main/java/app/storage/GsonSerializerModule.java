/*
 * Factory that builds a new GsonSerializer on each create call.
 */
package app.storage;

import dagger.internal.Factory;

public abstract class GsonSerializerModule implements Factory {

    public static GsonSerializer create() {
        return new GsonSerializer();
    }
}
