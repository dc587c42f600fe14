package io.realm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

// Part of the Realm stand-in: the in-memory content of one Realm file (its tables). There is one
// per path and it outlives the Realm instances opened on it, so closing and reopening keeps the
// data. Writes need its write transaction; cancelling one restores the tables as they were.
public final class SharedRealm {
    private static final Map<String, SharedRealm> OPENED = new HashMap<>();

    private final String path;
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Thread writer;
    private Map<String, Table> tablesBefore;
    private List<Runnable> undo;
    private long version;

    private SharedRealm(String path) {
        this.path = path;
    }

    public static synchronized SharedRealm forPath(String path) {
        return OPENED.computeIfAbsent(path, SharedRealm::new);
    }

    /** hasTable */
    public boolean a(String tableName) {
        return tables.containsKey(tableName);
    }

    /** getTable, creating it (inside a write transaction) when it is missing */
    public Table b(String tableName) {
        Table table = tables.get(tableName);
        if (table == null) {
            checkWrite();
            table = new Table(tableName, this);
            tables.put(tableName, table);
            changed();
        }
        return table;
    }

    /** getPath */
    public String i() {
        return path;
    }

    public boolean isInTransaction() {
        return writer == Thread.currentThread();
    }

    public void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        }
        writeLock.lock();
        writer = Thread.currentThread();
        tablesBefore = new LinkedHashMap<>(tables);
        undo = new ArrayList<>();
        for (Table table : tables.values()) {
            undo.add(table.snapshot());
        }
    }

    public void commitTransaction() {
        endTransaction();
    }

    public void cancelTransaction() {
        checkInTransaction();
        for (Runnable restore : undo) {
            restore.run();
        }
        for (Table table : tables.values()) {
            if (!tablesBefore.containsValue(table)) {
                table.detachAll();
            }
        }
        tables.clear();
        tables.putAll(tablesBefore);
        changed();
        endTransaction();
    }

    /** Counts every change, so query results know when to look again. */
    public long version() {
        return version;
    }

    void changed() {
        version++;
    }

    void checkWrite() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("No write transaction is open in " + path);
        }
    }

    private void endTransaction() {
        checkInTransaction();
        writer = null;
        tablesBefore = null;
        undo = null;
        writeLock.unlock();
    }
}
