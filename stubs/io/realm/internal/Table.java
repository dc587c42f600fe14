package io.realm.internal;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

// Part of the Realm stand-in: one table ("class_X") of a SharedRealm, with typed columns, nullable
// or not, an optional primary key and rows kept in insertion order. Every change needs the
// SharedRealm's write transaction.
public class Table {
    public static final long NO_MATCH = -1;
    private static final long NO_PRIMARY_KEY = -2;

    private final String name;
    private final SharedRealm sharedRealm;
    private final List<String> columnNames = new ArrayList<>();
    private final List<RealmFieldType> columnTypes = new ArrayList<>();
    private final List<Boolean> columnNullable = new ArrayList<>();
    private final Set<Long> indexedColumns = new HashSet<>();
    private long primaryKey = NO_PRIMARY_KEY;
    private final List<TableRow> rows = new ArrayList<>();

    Table(String name, SharedRealm sharedRealm) {
        this.name = name;
        this.sharedRealm = sharedRealm;
    }

    /** getName */
    public String i() {
        return name;
    }

    /** getColumnCount */
    public long c() {
        return columnNames.size();
    }

    /** getColumnIndex, -1 when there is no such column */
    public long a(String columnName) {
        return columnNames.indexOf(columnName);
    }

    /** getColumnName */
    public String b(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    /** getColumnType */
    public RealmFieldType c(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    /** isColumnNullable */
    public boolean a(long columnIndex) {
        return columnNullable.get((int) columnIndex);
    }

    /** addColumn; existing rows get the column's default value */
    public long a(RealmFieldType type, String columnName, boolean nullable) {
        sharedRealm.checkWrite();
        if (a(columnName) != -1) {
            throw new IllegalArgumentException("Column '" + columnName + "' already exists in " + name);
        }
        columnNames.add(columnName);
        columnTypes.add(type);
        columnNullable.add(nullable);
        int index = columnNames.size() - 1;
        for (TableRow row : rows) {
            row.cells = Arrays.copyOf(row.cells, index + 1);
            row.cells[index] = defaultValue(index);
        }
        sharedRealm.changed();
        return index;
    }

    /** addSearchIndex */
    public void i(long columnIndex) {
        sharedRealm.checkWrite();
        indexedColumns.add(columnIndex);
    }

    /** hasSearchIndex */
    public boolean j(long columnIndex) {
        return indexedColumns.contains(columnIndex);
    }

    /** setPrimaryKey */
    public void b(String columnName) {
        sharedRealm.checkWrite();
        long index = a(columnName);
        if (index == -1) {
            throw new IllegalArgumentException("No column '" + columnName + "' in " + name);
        }
        primaryKey = index;
    }

    /** getPrimaryKey: the primary key's column index */
    public long d() {
        return primaryKey;
    }

    /** findFirstLong */
    public long b(long columnIndex, long value) {
        return findFirst(columnIndex, value);
    }

    /** findFirstNull */
    public long l(long columnIndex) {
        return findFirst(columnIndex, null);
    }

    /** getUncheckedRow */
    public Row f(long rowIndex) {
        return rows.get((int) rowIndex);
    }

    /** setNull(column, row, isDefault) */
    public void a(long columnIndex, long rowIndex, boolean isDefault) {
        set(f(rowIndex), columnIndex, null);
    }

    /** setLong(column, row, value, isDefault) */
    public void a(long columnIndex, long rowIndex, long value, boolean isDefault) {
        set(f(rowIndex), columnIndex, value);
    }

    /** setString(column, row, value, isDefault) */
    public void a(long columnIndex, long rowIndex, String value, boolean isDefault) {
        set(f(rowIndex), columnIndex, value);
    }

    /** setDate(column, row, value, isDefault) */
    public void a(long columnIndex, long rowIndex, Date value, boolean isDefault) {
        set(f(rowIndex), columnIndex, value);
    }

    /** setDouble(column, row, value, isDefault) */
    public void a(long columnIndex, long rowIndex, double value, boolean isDefault) {
        set(f(rowIndex), columnIndex, value);
    }

    /** setBoolean(column, row, value, isDefault) */
    public void a(long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        set(f(rowIndex), columnIndex, value);
    }

    /** The rows in insertion order. */
    public List<Row> rows() {
        return Collections.unmodifiableList(new ArrayList<Row>(rows));
    }

    /**
     * Adds a row holding the given primary key (a number or a string) and defaults elsewhere. A key
     * already in the table is refused.
     */
    public Row addRowWithPrimaryKey(Object primaryKeyValue) {
        sharedRealm.checkWrite();
        if (primaryKey == NO_PRIMARY_KEY) {
            throw new IllegalStateException(name + " has no primary key");
        }
        Object key = normalize(primaryKey, primaryKeyValue);
        if (findFirst(primaryKey, key) != NO_MATCH) {
            throw new RealmException("Primary key value already exists: " + primaryKeyValue + " in " + name);
        }
        TableRow row = new TableRow();
        row.cells = new Object[columnNames.size()];
        for (int i = 0; i < row.cells.length; i++) {
            row.cells[i] = defaultValue(i);
        }
        row.cells[(int) primaryKey] = key;
        rows.add(row);
        sharedRealm.changed();
        return row;
    }

    /** Removes the given rows; a removed row no longer reads or writes. */
    public void remove(Collection<Row> toRemove) {
        sharedRealm.checkWrite();
        for (Row row : toRemove) {
            TableRow tableRow = (TableRow) row;
            if (rows.remove(tableRow)) {
                tableRow.attached = false;
            }
        }
        sharedRealm.changed();
    }

    public void clear() {
        remove(rows());
    }

    /** The value of a cell: Long, String, Boolean, Double, Date or null. */
    public Object get(Row row, long columnIndex) {
        TableRow tableRow = attached(row);
        Object value = tableRow.cells[(int) columnIndex];
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }

    /** Writes a cell, converting numbers to the column's type; null only into nullable columns. */
    public void set(Row row, long columnIndex, Object value) {
        sharedRealm.checkWrite();
        TableRow tableRow = attached(row);
        if (value == null && !a(columnIndex)) {
            throw new IllegalArgumentException("Trying to set non-nullable field '" + b(columnIndex) + "' to null.");
        }
        tableRow.cells[(int) columnIndex] = normalize(columnIndex, value);
        sharedRealm.changed();
    }

    /** Keeps the table as it is now; running the result puts it back (a cancelled transaction). */
    Runnable snapshot() {
        final List<String> names = new ArrayList<>(columnNames);
        final List<RealmFieldType> types = new ArrayList<>(columnTypes);
        final List<Boolean> nullable = new ArrayList<>(columnNullable);
        final Set<Long> indexed = new HashSet<>(indexedColumns);
        final long key = primaryKey;
        final Map<TableRow, Object[]> cells = new IdentityHashMap<>();
        final List<TableRow> order = new ArrayList<>(rows);
        for (TableRow row : rows) {
            cells.put(row, row.cells.clone());
        }
        return () -> {
            for (TableRow row : rows) {
                if (!cells.containsKey(row)) {
                    row.attached = false;
                }
            }
            columnNames.clear();
            columnNames.addAll(names);
            columnTypes.clear();
            columnTypes.addAll(types);
            columnNullable.clear();
            columnNullable.addAll(nullable);
            indexedColumns.clear();
            indexedColumns.addAll(indexed);
            primaryKey = key;
            rows.clear();
            rows.addAll(order);
            for (TableRow row : order) {
                row.cells = cells.get(row);
                row.attached = true;
            }
        };
    }

    void detachAll() {
        for (TableRow row : rows) {
            row.attached = false;
        }
    }

    private long findFirst(long columnIndex, Object value) {
        for (int i = 0; i < rows.size(); i++) {
            if (Objects.equals(rows.get(i).cells[(int) columnIndex], value)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    private Object defaultValue(int columnIndex) {
        if (columnNullable.get(columnIndex)) {
            return null;
        }
        switch (columnTypes.get(columnIndex)) {
            case INTEGER:
                return 0L;
            case BOOLEAN:
                return false;
            case DOUBLE:
                return 0.0;
            case DATE:
                return new Date(0);
            default:
                return "";
        }
    }

    private Object normalize(long columnIndex, Object value) {
        if (value == null) {
            return null;
        }
        RealmFieldType type = c(columnIndex);
        if (type == RealmFieldType.INTEGER && value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (type == RealmFieldType.DOUBLE && value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (type == RealmFieldType.DATE && value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if ((type == RealmFieldType.STRING && value instanceof String)
                || (type == RealmFieldType.BOOLEAN && value instanceof Boolean)) {
            return value;
        }
        throw new IllegalArgumentException("Field '" + b(columnIndex) + "' of " + name + " is " + type
                + ", not " + value.getClass().getSimpleName());
    }

    private TableRow attached(Row row) {
        TableRow tableRow = (TableRow) row;
        if (!tableRow.attached) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        return tableRow;
    }

    private Object typed(Row row, long columnIndex, RealmFieldType type) {
        if (c(columnIndex) != type) {
            throw new IllegalArgumentException("Field '" + b(columnIndex) + "' of " + name + " is " + c(columnIndex)
                    + ", not " + type);
        }
        return get(row, columnIndex);
    }

    /** A row of this table; it keeps its identity while rows before it come and go. */
    private final class TableRow implements Row {
        Object[] cells;
        boolean attached = true;

        @Override
        public long getIndex() {
            return attached ? rows.indexOf(this) : -1;
        }

        @Override
        public Table getTable() {
            return Table.this;
        }

        @Override
        public long getLong(long columnIndex) {
            Object value = typed(this, columnIndex, RealmFieldType.INTEGER);
            return value == null ? 0 : (Long) value;
        }

        @Override
        public String getString(long columnIndex) {
            return (String) typed(this, columnIndex, RealmFieldType.STRING);
        }

        @Override
        public Date getDate(long columnIndex) {
            return (Date) typed(this, columnIndex, RealmFieldType.DATE);
        }

        @Override
        public double getDouble(long columnIndex) {
            Object value = typed(this, columnIndex, RealmFieldType.DOUBLE);
            return value == null ? 0 : (Double) value;
        }

        @Override
        public boolean getBoolean(long columnIndex) {
            Object value = typed(this, columnIndex, RealmFieldType.BOOLEAN);
            return value != null && (Boolean) value;
        }

        @Override
        public boolean isNull(long columnIndex) {
            return get(this, columnIndex) == null;
        }

        @Override
        public void setLong(long columnIndex, long value) {
            set(this, columnIndex, value);
        }

        @Override
        public void setString(long columnIndex, String value) {
            set(this, columnIndex, value);
        }

        @Override
        public void setDate(long columnIndex, Date value) {
            set(this, columnIndex, value);
        }

        @Override
        public void setDouble(long columnIndex, double value) {
            set(this, columnIndex, value);
        }

        @Override
        public void setBoolean(long columnIndex, boolean value) {
            set(this, columnIndex, value);
        }

        @Override
        public void setNull(long columnIndex) {
            set(this, columnIndex, null);
        }
    }
}
