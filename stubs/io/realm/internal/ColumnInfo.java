package io.realm.internal;

import io.realm.exceptions.RealmMigrationNeededException;

import java.util.Map;

// Part of the Realm stand-in: the column indices of one model class in its table. The generated
// proxies subclass it, one subclass per model.
public abstract class ColumnInfo {
    private Map<String, Long> indicesMap;

    /** The index of a column the model declares; a table without it needs a migration. */
    public long getValidColumnIndex(String realmPath, Table table, String className, String columnName) {
        long index = table.a(columnName);
        if (index == -1) {
            throw new RealmMigrationNeededException(realmPath,
                    "Field '" + columnName + "' not found for type " + className);
        }
        return index;
    }

    public Map<String, Long> getIndicesMap() {
        return indicesMap;
    }

    public void setIndicesMap(Map<String, Long> indicesMap) {
        this.indicesMap = indicesMap;
    }

    public abstract void copyColumnInfoFrom(ColumnInfo other);

    /** copy: a shallow copy of the same class (the subclasses implement Cloneable). */
    public ColumnInfo b() {
        try {
            return (ColumnInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
