package io.realm;

import java.io.File;

// Part of the Realm stand-in: where a Realm lives. The path names its in-memory store; nothing is
// written to disk.
public class RealmConfiguration {
    final String path;

    private RealmConfiguration(File file) {
        this.path = file.getAbsoluteFile().toPath().normalize().toString();
    }

    public static class Builder {
        private File directory;
        private String fileName = "default.realm";

        public Builder() {
            if (Realm.filesDir == null) {
                throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
            }
            directory = Realm.filesDir;
        }

        public Builder directory(File directory) {
            if (directory == null || directory.isFile()) {
                throw new IllegalArgumentException("Not a directory: " + directory);
            }
            this.directory = directory;
            return this;
        }

        public Builder name(String fileName) {
            if (fileName == null || fileName.isEmpty()) {
                throw new IllegalArgumentException("A non-empty file name is required.");
            }
            this.fileName = fileName;
            return this;
        }

        /**
         * An in-memory store is always built from the classes it is opened with, so no migration
         * ever arises.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, fileName));
        }
    }
}
