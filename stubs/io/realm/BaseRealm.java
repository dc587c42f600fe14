package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

import java.io.Closeable;
import java.util.List;

// Part of the Realm stand-in: what the proxies see of a Realm instance. An instance belongs to the
// thread that opened it and is unusable once closed.
public abstract class BaseRealm implements Closeable {
    /** objectContext: hands a row to the proxy being constructed on this thread */
    static final ThreadLocal<RealmObjectContext> h = ThreadLocal.withInitial(RealmObjectContext::new);

    /** threadId */
    final long c;
    /** schema */
    final RealmSchema f;
    final RealmConfiguration configuration;
    final SharedRealm sharedRealm;
    boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.c = Thread.currentThread().getId();
        this.f = new RealmSchema();
        this.configuration = configuration;
        this.sharedRealm = SharedRealm.forPath(configuration.path);
    }

    /** checkIfValid */
    public void e() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread().getId() != c) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    /** getPath */
    public String f() {
        return configuration.path;
    }

    static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        /** set */
        void a(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        BaseRealm a() {
            return realm;
        }

        Row b() {
            return row;
        }

        ColumnInfo c() {
            return columnInfo;
        }

        boolean d() {
            return acceptDefaultValue;
        }

        List<String> e() {
            return excludeFields;
        }

        /** clear */
        void f() {
            a(null, null, null, false, null);
        }
    }
}
