/*
 * Subclasses IgnoreMsg so each instance reads and writes one row of table "class_IgnoreMsg", which
 * has an integer primary key "id" and a non-nullable string "chatId". Accessors first build the
 * ProxyState and column indices from the per-realm object context if needed, then go through the
 * realm to the row. Static helpers declare the schema, create the table, check an existing table
 * against the expected two-column layout and copy unmanaged IgnoreMsg objects into a Realm. The
 * copy path reuses an existing row by primary key when updating and otherwise inserts a new one.
 * Equality and hashing are by realm path, table name and row index.
 */
package io.realm;

import com.syrovan.poclient.model.data.realm.IgnoreMsg;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IgnoreMsgRealmProxy extends IgnoreMsg
    implements RealmObjectProxy, IgnoreMsgRealmProxyInterface {

    /**
     * Holds the resolved column indices of the two fields, so accessors can address row cells by
     * index instead of by name.
     */
    static final class IgnoreMsgColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Index of the "id" column.
         */
        public long a;
        /**
         * Index of the "chatId" column.
         */
        public long b;

        /**
         * Delegates to a(), which casts the result of ColumnInfo.b() back to this type.
         */
        @Override
        public final ColumnInfo b() {
            return a();
        }

        /**
         * The cast throws ClassCastException for any other ColumnInfo subtype. Both indices and
         * the name-to-index map are copied so that this instance then resolves columns exactly as
         * the source does.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final IgnoreMsgColumnInfo otherInfo = (IgnoreMsgColumnInfo) other;
            this.a = otherInfo.a;
            this.b = otherInfo.b;

            this.setIndicesMap(otherInfo.getIndicesMap());
        }

        public final IgnoreMsgColumnInfo a() {
            return (IgnoreMsgColumnInfo) super.b();
        }

        /**
         * Delegates to a() and so to ColumnInfo.b() rather than to Object.clone.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException {
            return a();
        }
        /**
         * Resolves each column through getValidColumnIndex and records it by field name in a
         * two-entry map, which becomes this info's indices map.
         */
        IgnoreMsgColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.a = getValidColumnIndex(path, table, "IgnoreMsg", "id");
            indicesMap.put("id", this.a);

            this.b = getValidColumnIndex(path, table, "IgnoreMsg", "chatId");
            indicesMap.put("chatId", this.b);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column indices and row state. Both are filled by d() from the object context, and every
     * accessor depends on them.
     */
    private IgnoreMsgColumnInfo a;
    private ProxyState<IgnoreMsg> b;
    /**
     * Field names in the same order as the table's columns.
     */
    private static final List<String> c;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("chatId");
        c = Collections.unmodifiableList(fieldNames);
    }

    /**
     * b can already be set here if the IgnoreMsg constructor called an overridden accessor,
     * because b has no initializer to reset it afterwards. d() reads the object context, so it
     * must be set before construction, as the copy path does.
     */
    IgnoreMsgRealmProxy() {
        if (b == null) {
            d();
        }
        b.g();
    }

    /**
     * Reads the context for the object being built: c() supplies the column info, and the other
     * four values go into a fresh ProxyState. Running this with no context set up would bind the
     * proxy to whatever that context holds.
     */
    private void d() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.a = (IgnoreMsgColumnInfo) context.c();
        this.b = new ProxyState<IgnoreMsg>(IgnoreMsg.class, this);
        b.a(context.a());
        b.a(context.b());
        b.a(context.d());
        b.a(context.e());
    }

    /**
     * Returns the primary key by reading the long at the "id" column of the bound row.
     */
    @Override
    @SuppressWarnings("cast")
    public long a() {
        if (b == null) {
            d();
        }
        b.a().e();
        return (long) b.b().getLong(a.a);
    }

    /**
     * Never changes the primary key. When b.f() holds, the call returns silently; otherwise it
     * always throws RealmException.
     */
    @Override
    public void b(long value) {
        if (b == null) {
            d();
        }
        if (b.f()) {
            // Primary Key
            return;
        }
        b.a().e();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Reads the "chatId" string from the bound row.
     */
    @Override
    public String b() {
        if (b == null) {
            d();
        }
        b.a().e();
        return (java.lang.String) b.b().getString(a.b);
    }

    /**
     * Null is rejected in both branches with IllegalArgumentException, matching the column's
     * non-nullable layout.
     */
    @Override
    public void b(String value) {
        if (b == null) {
            d();
        }
        // When b.f() holds, the write happens only if b.c() also holds, and it goes through the
        // table with a trailing true argument instead of Row.setString.
        if (b.f()) {
            if (b.c()) {
                final Row row = b.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'chatId' to null.");
                }
                row.getTable().a(a.b, row.getIndex(), value, true);
            }
            return;
        }
        b.a().e();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'chatId' to null.");
        }
        b.b().setString(a.b, (String) value);
    }

    /**
     * Adds "IgnoreMsg" with its two properties only when the schema lacks it. Otherwise it returns
     * the existing entry unchanged. "id" gets all three flags true and "chatId" only the last, in
     * line with the checks in the validator.
     */
    public static RealmObjectSchema a(RealmSchema schema) {
        final RealmObjectSchema realmObjectSchema;
        if (!schema.c("IgnoreMsg")) {
            realmObjectSchema = schema.b("IgnoreMsg");
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, true, true, true));
            realmObjectSchema.a(new Property("chatId", RealmFieldType.STRING, false, false, true));
        } else {
            realmObjectSchema = schema.a("IgnoreMsg");
        }
        return realmObjectSchema;
    }

    /**
     * Creates the table only when missing, adding "id" then "chatId" so they take indices 0 and 1.
     * An existing table is returned without any changes.
     */
    public static Table a(SharedRealm sharedRealm) {
        final Table table;
        if (!sharedRealm.a("class_IgnoreMsg")) {
            table = sharedRealm.b("class_IgnoreMsg");
            table.a(RealmFieldType.INTEGER, "id", false);
            table.a(RealmFieldType.STRING, "chatId", false);
            // Calls i() on the id column index and b() with "id", the setup the validator later
            // checks through j() and d().
            table.i(table.a("id"));
            table.b("id");
        } else {
            table = sharedRealm.b("class_IgnoreMsg");
        }
        return table;
    }

    /**
     * Checks an existing table against the expected layout and returns its column info. Any
     * mismatch throws RealmMigrationNeededException, except a null primary key value, which throws
     * IllegalStateException.
     */
    public static IgnoreMsgColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_IgnoreMsg")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'IgnoreMsg' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_IgnoreMsg");
        final long columnCount = table.c();
        // Fewer than 2 columns always fails. More than 2 only logs when allowExtraColumns is true:
        // with 3 columns the log reads "expected 2 but was 3" and validation continues.
        if (columnCount != 2) {
            if (columnCount < 2) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 2 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 2 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 2 but was " + columnCount);
            }
        }
        // Maps every column name to its type, extra columns included, so the field checks below
        // can look fields up by name.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the per-field checks, so the column indices are resolved against the table
        // as it stands.
        final IgnoreMsgColumnInfo columnInfo = new IgnoreMsgColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'long' for field 'id' in existing Realm file.");
        }
        // Fails when the id column is nullable per table.a and l() returns a row index other than
        // -1 for it.
        if (table.a(columnInfo.a) && table.l(columnInfo.a) != -1) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
        }
        // The table's primary key column, from d(), must be the "id" column, and that column must
        // have a search index per j().
        if (table.d() != table.a("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("chatId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'chatId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("chatId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'chatId' in existing Realm file.");
        }
        // A nullable "chatId" column is rejected because the setter never stores null.
        if (table.a(columnInfo.b)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'chatId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'chatId' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Table name shared by the table helpers above.
     */
    public static String c() {
        return "class_IgnoreMsg";
    }

    /**
     * Returns a managed IgnoreMsg equivalent to object. A proxy already in a Realm at the same
     * path is returned as is, and one whose realm's c differs from this realm's is refused. The
     * cache maps each source object to its managed copy, so repeated references resolve to one
     * row.
     */
    @SuppressWarnings("cast")
    public static IgnoreMsg a(Realm realm, IgnoreMsg object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().f().equals(realm.f())) {
            return object;
        }
         BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // A cache hit returns the copy made earlier in the same operation without touching the
        // table.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (IgnoreMsg) cachedRealmObject;        } else {
            IgnoreMsg realmObject = null;
            boolean canUpdate = update;
            // With update set, it looks for a row whose primary key equals the source's id. -1
            // means none exists, so it falls back to inserting a new row.
            if (canUpdate) {
                Table table = realm.getTable(IgnoreMsg.class);
                long pkColumnIndex = table.d();
                long rowIndex = table.b(pkColumnIndex, ((IgnoreMsgRealmProxyInterface) object).a());
                // -1 means no row with this primary key
                if (rowIndex != -1L) {
                    try {
                        // The context is set just before construction because the proxy
                        // constructor reads it. f() in the finally block runs even if construction
                        // throws.
                        objectContext.a(realm, table.f(rowIndex), realm.f.a(IgnoreMsg.class), false, Collections.<String> emptyList());
                        realmObject = new IgnoreMsgRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                } else {
                    canUpdate = false;
                }
            }

            // An existing row gets only its non-key fields overwritten; otherwise a new row is
            // created with the source's id.
            if (canUpdate) {
                return a(realm, realmObject, object, cache);
            } else {
                return b(realm, object, update, cache);
            }
        }
    }

    /**
     * Inserts a row keyed by the source's id, caches it before copying fields, then copies chatId.
     * A null chatId makes the setter throw IllegalArgumentException.
     */
    public static IgnoreMsg b(Realm realm, IgnoreMsg newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (IgnoreMsg) cachedRealmObject;
        } else {
            IgnoreMsg realmObject = realm.createObjectInternal(IgnoreMsg.class, ((IgnoreMsgRealmProxyInterface) newObject).a(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);


            ((IgnoreMsgRealmProxyInterface) realmObject).b(((IgnoreMsgRealmProxyInterface) newObject).b());
            return realmObject;
        }
    }

    /**
     * Copies only chatId; id is left alone because the row was found by that same value.
     */
    static IgnoreMsg a(Realm realm, IgnoreMsg realmObject, IgnoreMsg newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((IgnoreMsgRealmProxyInterface) realmObject).b(((IgnoreMsgRealmProxyInterface) newObject).b());
        return realmObject;
    }

    /**
     * Returns the row state as is; unlike the accessors, this does not call d() first.
     */
    @Override
    public ProxyState<?> b_() {
        return b;
    }

    /**
     * Combines realm path, table name and row index, so proxies of the same row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = b.a().f();
        String tableName = b.b().getTable().i();
        long rowIndex = b.b().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long row index into an int: row 5 gives 5 ^ 0 = 5, while row 4294967297 (2^32
        // + 1) gives (2^32 + 1) ^ 1 = 2^32, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are the same class and share realm path, table name and
     * row index. These are the same values hashCode uses, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IgnoreMsgRealmProxy aIgnoreMsg = (IgnoreMsgRealmProxy)o;

        String path = b.a().f();
        String otherPath = aIgnoreMsg.b.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.b().getTable().i();
        String otherTableName = aIgnoreMsg.b.b().getTable().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.b().getIndex() != aIgnoreMsg.b.b().getIndex()) return false;

        return true;
    }

}
