// Stand-in for the Realm database's configuration (io.realm): file name, modules, schema version.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Ignored here, like schemaVersion; Realm uses both for the schema and its migrations.
         */
        public Builder modules(Object module, Object... more) {
            return this;
        }

        public Builder schemaVersion(long version) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(Realm.baseDir(), name).getPath());
        }
    }
}
