package io.realm;

import io.realm.internal.ColumnInfo;

import java.util.HashMap;
import java.util.Map;

// Part of the Realm stand-in: a Realm's classes, with the column indices of each model class.
public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();
    private final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos = new HashMap<>();

    /** contains */
    public boolean c(String className) {
        return classes.containsKey(className);
    }

    /** create */
    public RealmObjectSchema b(String className) {
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }

    /** get */
    public RealmObjectSchema a(String className) {
        return classes.get(className);
    }

    /** getColumnInfo */
    public ColumnInfo a(Class<? extends RealmModel> clazz) {
        ColumnInfo info = columnInfos.get(clazz);
        if (info == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return info;
    }

    void putColumnInfo(Class<? extends RealmModel> clazz, ColumnInfo info) {
        columnInfos.put(clazz, info);
    }
}
