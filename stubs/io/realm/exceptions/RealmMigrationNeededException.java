package io.realm.exceptions;

// Stand-in for Realm's RealmMigrationNeededException: a stored table does not match its model class.
public class RealmMigrationNeededException extends RuntimeException {
    private final String path;

    public RealmMigrationNeededException(String path, String detailMessage) {
        super(detailMessage);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
