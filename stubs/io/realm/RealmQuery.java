package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

// Part of the Realm stand-in: a query over one class's table, its conditions ANDed within a group and
// the groups ORed.
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<List<Predicate<Row>>> anyOf = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
        anyOf.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        long column = column(fieldName, RealmFieldType.STRING);
        current().add(row -> Objects.equals(row.getString(column), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        long column = column(fieldName, RealmFieldType.INTEGER);
        current().add(row -> Objects.equals(table.get(row, column), value));
        return this;
    }

    public RealmQuery<E> or() {
        if (current().isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        anyOf.add(new ArrayList<>());
        return this;
    }

    /** null when no row matches */
    public Number max(String fieldName) {
        long column = table.a(fieldName);
        if (column == -1 || (table.c(column) != RealmFieldType.INTEGER && table.c(column) != RealmFieldType.DOUBLE)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number field.");
        }
        Number max = null;
        for (Row row : rows()) {
            Number value = (Number) table.get(row, column);
            if (value != null && (max == null || (value instanceof Long
                    ? value.longValue() > max.longValue() : value.doubleValue() > max.doubleValue()))) {
                max = value;
            }
        }
        return max;
    }

    public RealmResults<E> findAll() {
        realm.e();
        return new RealmResults<>(realm, clazz, this);
    }

    /** The matching rows, in table order. */
    List<Row> rows() {
        realm.e();
        List<Row> found = new ArrayList<>();
        for (Row row : table.rows()) {
            for (List<Predicate<Row>> allOf : anyOf) {
                if (allOf.stream().allMatch(condition -> condition.test(row))) {
                    found.add(row);
                    break;
                }
            }
        }
        return found;
    }

    private List<Predicate<Row>> current() {
        return anyOf.get(anyOf.size() - 1);
    }

    private long column(String fieldName, RealmFieldType type) {
        long column = table.a(fieldName);
        if (column == -1 || table.c(column) != type) {
            throw new IllegalArgumentException("No " + type + " field '" + fieldName + "' in " + clazz.getSimpleName());
        }
        return column;
    }
}
