// Stand-in for the Realm database (io.realm): only what the catalogue SDK's legacy event store calls; no store file is ever created.
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Realm {
    private static File baseDir;

    private Realm() {
    }

    public static void init(Context context) {
        baseDir = context.getFilesDir();
    }

    static File baseDir() {
        return baseDir != null ? baseDir : new File(System.getProperty("java.io.tmpdir"));
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm();
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return new File(configuration.getPath()).delete();
    }

    public boolean isEmpty() {
        return true;
    }

    public void close() {
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>();
    }

    public static class RealmQuery<E> {
        public List<E> findAll() {
            return new ArrayList<>();
        }
    }
}
