package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

// Part of the Realm stand-in: stores a model class that has no generated proxy. Its fields are the
// columns (primitives not nullable, a @PrimaryKey field the key); copying writes them to a row, and
// reading gives a new unmanaged object holding the row's values, so a change to it is stored by
// copying it in again.
final class PlainModel {
    private PlainModel() {
    }

    static String tableName(Class<?> clazz) {
        return "class_" + clazz.getSimpleName();
    }

    static Table createTable(Class<?> clazz, SharedRealm sharedRealm) {
        if (sharedRealm.a(tableName(clazz))) {
            return sharedRealm.b(tableName(clazz));
        }
        Table table = sharedRealm.b(tableName(clazz));
        for (Field field : fields(clazz)) {
            table.a(type(field), field.getName(), !field.getType().isPrimitive() && !field.isAnnotationPresent(Required.class));
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                table.i(table.a(field.getName()));
                table.b(field.getName());
            }
        }
        return table;
    }

    static ColumnInfo validateTable(Class<?> clazz, SharedRealm sharedRealm) {
        Table table = sharedRealm.b(tableName(clazz));
        Map<String, Long> indices = new LinkedHashMap<>();
        PlainColumnInfo info = new PlainColumnInfo();
        for (Field field : fields(clazz)) {
            long index = info.getValidColumnIndex(sharedRealm.i(), table, clazz.getSimpleName(), field.getName());
            if (table.c(index) != type(field)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type for field '" + field.getName() + "'");
            }
            indices.put(field.getName(), index);
        }
        info.setIndicesMap(indices);
        return info;
    }

    static <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update) {
        Class<?> clazz = object.getClass();
        Table table = realm.getTable(DefaultRealmModuleMediator.originalClass(clazz));
        Map<String, Long> indices = realm.f.a(DefaultRealmModuleMediator.originalClass(clazz)).getIndicesMap();
        Object key = get(object, fields(clazz).stream()
                .filter(f -> f.isAnnotationPresent(PrimaryKey.class)).findFirst().get());
        Object storedKey = key instanceof Number ? Long.valueOf(((Number) key).longValue()) : key;
        Row row = null;
        if (update) {
            for (Row candidate : table.rows()) {
                if (Objects.equals(table.get(candidate, table.d()), storedKey)) {
                    row = candidate;
                    break;
                }
            }
        }
        if (row == null) {
            row = table.addRowWithPrimaryKey(key);
        }
        for (Field field : fields(clazz)) {
            if (!field.isAnnotationPresent(PrimaryKey.class)) {
                table.set(row, indices.get(field.getName()), get(object, field));
            }
        }
        @SuppressWarnings("unchecked")
        E copy = (E) newInstance(clazz, row, table, indices);
        return copy;
    }

    static <E> E newInstance(Class<E> clazz, Row row, ColumnInfo info) {
        return newInstance(clazz, row, row.getTable(), info.getIndicesMap());
    }

    private static <E> E newInstance(Class<E> clazz, Row row, Table table, Map<String, Long> indices) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E object = constructor.newInstance();
            for (Field field : fields(clazz)) {
                Object value = table.get(row, indices.get(field.getName()));
                Class<?> type = field.getType();
                if (value instanceof Long && (type == int.class || type == Integer.class)) {
                    value = ((Long) value).intValue();
                }
                if (value != null || !type.isPrimitive()) {
                    field.set(object, value);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmFieldType type(Field field) {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class) {
            return RealmFieldType.INTEGER;
        }
        if (type == double.class || type == Double.class) {
            return RealmFieldType.DOUBLE;
        }
        if (type == boolean.class || type == Boolean.class) {
            return RealmFieldType.BOOLEAN;
        }
        if (type == Date.class) {
            return RealmFieldType.DATE;
        }
        if (type == String.class) {
            return RealmFieldType.STRING;
        }
        throw new IllegalArgumentException("Field type " + type.getSimpleName() + " of " + field + " is not supported");
    }

    private static final class PlainColumnInfo extends ColumnInfo {
        @Override
        public void copyColumnInfoFrom(ColumnInfo other) {
            setIndicesMap(other.getIndicesMap());
        }
    }
}
