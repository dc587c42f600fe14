package io.realm;

import io.realm.internal.Row;

import java.util.List;

// Part of the Realm stand-in: what a proxy knows of its object: its Realm and row, and whether it is
// still being built (then setters write only if default values are accepted).
public class ProxyState<E extends RealmModel> {
    private final Class<? extends RealmModel> clazz;
    private final E model;
    private BaseRealm realm;
    private Row row;
    private boolean acceptDefaultValue;
    private List<String> excludeFields;
    private boolean underConstruction = true;

    public ProxyState(Class<? extends RealmModel> clazz, E model) {
        this.clazz = clazz;
        this.model = model;
    }

    /** getRealm */
    public BaseRealm a() {
        return realm;
    }

    /** setRealm */
    public void a(BaseRealm realm) {
        this.realm = realm;
    }

    /** getRow */
    public Row b() {
        return row;
    }

    /** setRow */
    public void a(Row row) {
        this.row = row;
    }

    /** getAcceptDefaultValue */
    public boolean c() {
        return acceptDefaultValue;
    }

    /** setAcceptDefaultValue */
    public void a(boolean acceptDefaultValue) {
        this.acceptDefaultValue = acceptDefaultValue;
    }

    /** setExcludeFields */
    public void a(List<String> excludeFields) {
        this.excludeFields = excludeFields;
    }

    /** isUnderConstruction */
    public boolean f() {
        return underConstruction;
    }

    /** setConstructionFinished */
    public void g() {
        underConstruction = false;
    }
}
