package io.realm;

import io.realm.internal.Row;

import java.util.AbstractList;
import java.util.List;

// Part of the Realm stand-in: the objects a query found. The list is live: after any change to the
// Realm it runs its query again.
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery<E> query;
    private List<Row> rows;
    private long version = -1;

    RealmResults(Realm realm, Class<E> clazz, RealmQuery<E> query) {
        this.realm = realm;
        this.clazz = clazz;
        this.query = query;
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public E get(int location) {
        return realm.get(clazz, rows().get(location));
    }

    public E first() {
        if (size() == 0) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    public boolean deleteAllFromRealm() {
        List<Row> found = rows();
        realm.getTable(clazz).remove(found);
        return !found.isEmpty();
    }

    private List<Row> rows() {
        realm.e();
        if (version != realm.sharedRealm.version()) {
            rows = query.rows();
            version = realm.sharedRealm.version();
        }
        return rows;
    }
}
