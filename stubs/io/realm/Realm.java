package io.realm;

import android.content.Context;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stand-in for Realm, the object database, keeping every Realm file in memory (see
// io.realm.internal.SharedRealm). Instances are counted per thread and path: getInstance on a thread
// that has one open returns it, and close only ends it when every getInstance was closed.
public class Realm extends BaseRealm {
    static File filesDir;
    private static final ThreadLocal<Map<String, Realm>> INSTANCES = ThreadLocal.withInitial(HashMap::new);

    private int refCount;

    private Realm(RealmConfiguration configuration) {
        super(configuration);
        boolean missing = false;
        for (Class<? extends RealmModel> clazz : DefaultRealmModuleMediator.CLASSES) {
            missing |= !sharedRealm.a(DefaultRealmModuleMediator.getTableName(clazz));
        }
        if (missing) {
            sharedRealm.beginTransaction();
            try {
                for (Class<? extends RealmModel> clazz : DefaultRealmModuleMediator.CLASSES) {
                    DefaultRealmModuleMediator.createTable(clazz, sharedRealm);
                }
                sharedRealm.commitTransaction();
            } catch (RuntimeException e) {
                sharedRealm.cancelTransaction();
                throw e;
            }
        }
        for (Class<? extends RealmModel> clazz : DefaultRealmModuleMediator.CLASSES) {
            f.putColumnInfo(clazz, DefaultRealmModuleMediator.validateTable(clazz, sharedRealm, false));
        }
    }

    /** configurations without a directory use the app's files directory */
    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> opened = INSTANCES.get();
        Realm realm = opened.get(configuration.path);
        if (realm == null) {
            realm = new Realm(configuration);
            opened.put(configuration.path, realm);
        }
        realm.refCount++;
        return realm;
    }

    public void beginTransaction() {
        e();
        sharedRealm.beginTransaction();
    }

    public void commitTransaction() {
        e();
        sharedRealm.commitTransaction();
    }

    public void cancelTransaction() {
        e();
        sharedRealm.cancelTransaction();
    }

    public boolean isInTransaction() {
        return sharedRealm.isInTransaction();
    }

    /** empties every table of this Realm */
    public void deleteAll() {
        e();
        for (Class<? extends RealmModel> clazz : DefaultRealmModuleMediator.CLASSES) {
            getTable(clazz).clear();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        e();
        return new RealmQuery<>(this, clazz);
    }

    /** a key already stored is refused */
    public <E extends RealmModel> E copyToRealm(E object) {
        return copy(object, false);
    }

    /** the row with the object's key is updated, or a new one added */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copy(object, true);
    }

    public Table getTable(Class<? extends RealmModel> clazz) {
        return sharedRealm.b(DefaultRealmModuleMediator.getTableName(DefaultRealmModuleMediator.originalClass(clazz)));
    }

    /** a new row holding the primary key, as a managed object */
    public <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        e();
        Row row = getTable(clazz).addRowWithPrimaryKey(primaryKeyValue);
        return DefaultRealmModuleMediator.newInstance(clazz, this, row, f.a(clazz), acceptDefaultValue, excludeFields);
    }

    @Override
    public void close() {
        if (Thread.currentThread().getId() != c) {
            throw new IllegalStateException("A Realm can only be closed on the thread it was opened on.");
        }
        if (closed || --refCount > 0) {
            return;
        }
        if (sharedRealm.isInTransaction()) {
            sharedRealm.cancelTransaction();
        }
        closed = true;
        INSTANCES.get().remove(configuration.path);
    }

    <E extends RealmModel> E get(Class<E> clazz, Row row) {
        return DefaultRealmModuleMediator.newInstance(clazz, this, row, f.a(clazz), false, Collections.<String>emptyList());
    }

    private <E extends RealmModel> E copy(E object, boolean update) {
        e();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (!sharedRealm.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        return DefaultRealmModuleMediator.copyOrUpdate(this, object, update, new HashMap<>());
    }
}
