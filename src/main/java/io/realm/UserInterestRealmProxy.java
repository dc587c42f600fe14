/*
 * Backs the UserInterest model with a Realm row, so each accessor reads or writes one of four
 * columns (id, indexId, name, isSelected) through a ProxyState instead of a field. That state and
 * the column indices come from the context in BaseRealm.h when the proxy is built, so the context
 * must be filled before construction. Static helpers describe the schema, create the
 * class_UserInterest table, and check an existing table against the expected four columns. They
 * also copy an unmanaged object in: with update set, an existing row is found by primary key and
 * overwritten; otherwise a row is created. The cache maps each source object to its proxy so one
 * object met twice maps to one row. equals and hashCode both compare realm path, table name and
 * row index.
 */
package io.realm;

import com.syrovan.poclient.model.data.realm.UserInterest;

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

/**
 * The no-argument constructor reads its state from BaseRealm.h. The update path fills that context
 * with objectContext.a(...) just before construction and clears it with objectContext.f() in a
 * finally block.
 */
public class UserInterestRealmProxy extends UserInterest
    implements RealmObjectProxy, UserInterestRealmProxyInterface {

    /**
     * Column indices are looked up by field name: a for id, b for indexId, c for name and d for
     * isSelected. The proxy therefore does not depend on the columns' physical order.
     */
    static final class UserInterestColumnInfo extends ColumnInfo
        implements Cloneable {

        public long a;
        public long b;
        public long c;
        public long d;

        UserInterestColumnInfo(String path, Table table) {
            // The same four indices are also published by name through setIndicesMap, so
            // name-based lookups agree with the fields a to d.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.a = getValidColumnIndex(path, table, "UserInterest", "id");
            indicesMap.put("id", this.a);
            this.b = getValidColumnIndex(path, table, "UserInterest", "indexId");
            indicesMap.put("indexId", this.b);
            this.c = getValidColumnIndex(path, table, "UserInterest", "name");
            indicesMap.put("name", this.c);
            this.d = getValidColumnIndex(path, table, "UserInterest", "isSelected");
            indicesMap.put("isSelected", this.d);
            setIndicesMap(indicesMap);
        }

        /**
         * Returns a(), which casts super.b() back to this type, so callers get the concrete class
         * with fields a to d.
         */
        @Override
        public final ColumnInfo b() {
            return a();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return a();
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo rawSrc) {
            final UserInterestColumnInfo src = (UserInterestColumnInfo) rawSrc;
            this.a = src.a;
            this.b = src.b;
            this.c = src.c;
            this.d = src.d;
            setIndicesMap(src.getIndicesMap());
        }

        public final UserInterestColumnInfo a() {
            return (UserInterestColumnInfo) super.b();
        }
    }

    /**
     * Column indices for this proxy's table, taken from the context in h().
     */
    private UserInterestColumnInfo a;
    /**
     * Per-object state holding the realm and the row. It is null until h() runs, which is why
     * every accessor checks it first.
     */
    private ProxyState<UserInterest> b;

    /**
     * Field initialisers have not assigned b at this point, so h() runs here and binds the proxy
     * to whatever the context currently holds.
     */
    UserInterestRealmProxy() {
        if (b == null) {
            h();
        }
        b.g();
    }

    @SuppressWarnings("cast")
    private void h() {
        // context.c() supplies the column info for this class, and the later context values are
        // handed to the ProxyState in order.
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.a = (UserInterestColumnInfo) context.c();
        this.b = new ProxyState<>(UserInterest.class, this);
        b.a(context.a());
        b.a(context.b());
        b.a(context.d());
        b.a(context.e());
    }

    /**
     * Field names in the same order as the schema and table columns, wrapped so callers cannot
     * modify the list.
     */
    private static final List<String> c;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("indexId");
        fieldNames.add("name");
        fieldNames.add("isSelected");
        c = Collections.unmodifiableList(fieldNames);
    }

    @Override
    public int c()
    {
        if (b == null) {
            h();
        }
        // Every getter calls b.a().e() on the realm before it touches the row.
        b.a().e();
        // The column is read as a long and narrowed to int. Only the low 32 bits are kept, so a
        // stored value outside the int range would wrap.
        return (int) b.b().getLong(a.a);
    }

    /**
     * The value is ignored when b.f() is true, and a RealmException is thrown otherwise. id is
     * therefore set only when the row is created, as createObjectInternal does in b(...).
     */
    @Override
    public void d(int value)
    {
        if (b == null) {
            h();
        }
        if (b.f()) {
            // Primary Key
        } else {
            b.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public int d()
    {
        if (b == null) {
            h();
        }
        b.a().e();
        return (int) b.b().getLong(a.b);
    }

    /**
     * Two write paths are used. When b.f() is true, the write goes through the table only if b.c()
     * also holds, using the row index and true. When b.f() is false, the int is widened to long
     * and set on the row directly.
     */
    @Override
    public void e(int value)
    {
        if (b == null) {
            h();
        }
        if (b.f()) {
            if (b.c()) {
                final Row row = b.b();
                row.getTable().a(a.b, row.getIndex(), value, true);
            }
            // Else do nothing
        } else {
            b.a().e();
            b.b().setLong(a.b, (long) value);
        }
    }

    @Override
    public String e()
    {
        if (b == null) {
            h();
        }
        b.a().e();
        return b.b().getString(a.c);
    }

    /**
     * Uses the same two paths as e(int). On either path that writes, a null name is rejected with
     * IllegalArgumentException before anything is stored, because the column is non-nullable.
     */
    @Override
    public void b(String value)
    {
        if (b == null) {
            h();
        }
        if (b.f()) {
            if (b.c()) {
                final Row row = b.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
                }
                row.getTable().a(a.c, row.getIndex(), value, true);
            }
            // Else do nothing
        } else {
            b.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            b.b().setString(a.c, value);
        }
    }

    /**
     * isSelected is stored in an INTEGER column and read as int, exactly like indexId, not as a
     * boolean.
     */
    @Override
    public int f()
    {
        if (b == null) {
            h();
        }
        b.a().e();
        return (int) b.b().getLong(a.d);
    }

    @Override
    public void f(int value)
    {
        if (b == null) {
            h();
        }
        if (b.f()) {
            if (b.c()) {
                final Row row = b.b();
                row.getTable().a(a.d, row.getIndex(), value, true);
            }
            // Else do nothing
        } else {
            b.a().e();
            b.b().setLong(a.d, (long) value);
        }
    }

    /**
     * Creates the UserInterest object schema only when schema.c reports it absent, and returns the
     * existing one otherwise. Only id gets true for the first two Property flags, and all four
     * properties pass true as the last flag.
     */
    public static RealmObjectSchema a(RealmSchema schema) {
        RealmObjectSchema realmObjectSchema;
        if (!schema.c("UserInterest")) {
            realmObjectSchema = schema.b("UserInterest");
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, true, true, true));
            realmObjectSchema.a(new Property("indexId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("name", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("isSelected", RealmFieldType.INTEGER, false, false, true));
        } else {
            realmObjectSchema = schema.a("UserInterest");
        }
        return realmObjectSchema;
    }

    /**
     * On creation, adds the columns in the same order as the field list and then makes two further
     * calls on id. The validator below later requires id to be the primary key and indexed. An
     * existing table is returned unchanged.
     */
    public static Table a(SharedRealm sharedRealm) {
        Table table;
        if (!sharedRealm.a("class_UserInterest")) {
            table = sharedRealm.b("class_UserInterest");
            table.a(RealmFieldType.INTEGER, "id", false);
            table.a(RealmFieldType.INTEGER, "indexId", false);
            table.a(RealmFieldType.STRING, "name", false);
            table.a(RealmFieldType.INTEGER, "isSelected", false);
            table.i(table.a("id"));
            table.b("id");
        } else {
            table = sharedRealm.b("class_UserInterest");
        }
        return table;
    }

    /**
     * Checks run in this order: the table exists, then the column count, then each field's
     * presence, type and null support. For id, the checks are null rows, primary key and index
     * instead. Example: a table with 5 columns passes only when allowExtraColumns is true, and
     * then logs instead of throwing; a table with 3 columns always fails.
     */
    public static UserInterestColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_UserInterest")){
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'UserInterest' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_UserInterest");
        final long columnCount = table.c();
        if (columnCount != 4) {
            if (columnCount < 4) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 4 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 4 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 4 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The map covers every column, extra ones included, so each field below is checked by name
        // regardless of its position.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Indices are resolved before the checks because the nullability tests below need them.
        final UserInterestColumnInfo columnInfo = new UserInterestColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        // For id, a nullable column alone is not fatal. The error is raised only if table.l on
        // that column also returns something other than -1, and it is an IllegalStateException,
        // not a migration exception.
        if (table.a(columnInfo.a) && table.l(columnInfo.a) != -1) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
        }
        // table.d() must equal id's column index. The update path reads this same value as
        // pkColumnIndex.
        if (table.d() != table.a("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("indexId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'indexId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("indexId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'indexId' in existing Realm file.");
        }
        if (table.a(columnInfo.b)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'indexId' does support null values in the existing Realm file. Use corresponding boxed type for field 'indexId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        if (table.a(columnInfo.c)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'name' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isSelected")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isSelected' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isSelected") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'isSelected' in existing Realm file.");
        }
        if (table.a(columnInfo.d)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isSelected' does support null values in the existing Realm file. Use corresponding boxed type for field 'isSelected' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * The table name is the class name with the class_ prefix, the same string both static table
     * helpers use.
     */
    public static String g() {
        return "class_UserInterest";
    }

    /**
     * A proxy whose realm has a different c than this realm is refused. A proxy whose realm path
     * already equals this realm's is returned unchanged. Any other object goes through the cache,
     * then through a primary-key lookup if update is set, and finally to b(...).
     */
    public static UserInterest a(Realm realm, UserInterest object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // The cache is checked before any lookup, so an object reached twice during one copy
        // returns the same proxy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserInterest) cachedRealmObject;
        } else {
            UserInterest realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(UserInterest.class);
                long pkColumnIndex = table.d();
                // Looks up the row whose primary key equals the source's id. A result of -1L means
                // no row exists, and the code falls back to creating one.
                long rowIndex = table.b(pkColumnIndex, ((UserInterestRealmProxyInterface) object).c());
                if (rowIndex != -1L) {
                    try {
                        // The found row is placed in the context so the constructor on the next
                        // line binds to it. The finally block clears the context even if
                        // construction throws.
                        objectContext.a(realm, table.f(rowIndex), realm.f.a(UserInterest.class), false, Collections.<String> emptyList());
                        realmObject = new UserInterestRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                } else {
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                // Reached only when a row was found. Its non-key fields are overwritten from the
                // source.
                return a(realm, realmObject, object, cache);
            } else {
                return b(realm, object, update, cache);
            }
        }
    }

    /**
     * The row is created with the source's id as its key and cached before the setters run. The
     * remaining three fields are then copied. The update flag is not read here. A null name makes
     * the name setter throw after the row already exists.
     */
    public static UserInterest b(Realm realm, UserInterest newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserInterest) cachedRealmObject;
        } else {
            UserInterest realmObject = realm.createObjectInternal(UserInterest.class, ((UserInterestRealmProxyInterface) newObject).c(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((UserInterestRealmProxyInterface) realmObject).e(((UserInterestRealmProxyInterface) newObject).d());
            ((UserInterestRealmProxyInterface) realmObject).b(((UserInterestRealmProxyInterface) newObject).e());
            ((UserInterestRealmProxyInterface) realmObject).f(((UserInterestRealmProxyInterface) newObject).f());
            return realmObject;
        }
    }

    /**
     * Copies indexId, name and isSelected from newObject onto the managed object. id stays
     * unchanged because it already matched in the lookup.
     */
    static UserInterest a(Realm realm, UserInterest realmObject, UserInterest newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((UserInterestRealmProxyInterface) realmObject).e(((UserInterestRealmProxyInterface) newObject).d());
        ((UserInterestRealmProxyInterface) realmObject).b(((UserInterestRealmProxyInterface) newObject).e());
        ((UserInterestRealmProxyInterface) realmObject).f(((UserInterestRealmProxyInterface) newObject).f());
        return realmObject;
    }

    /**
     * The copy path reads this state's realm to tell apart objects from another thread or from
     * this same realm.
     */
    @Override
    public ProxyState b_() {
        return b;
    }

    /**
     * Combines the path, table name and row index with the usual multiply-by-31 steps. rowIndex ^
     * (rowIndex >>> 32) folds the 64-bit index into 32 bits; for example, row 5 contributes 5.
     */
    @SuppressWarnings("cast")
    @Override
    public int hashCode() {
        String realmName = b.a().f();
        String tableName = b.b().getTable().i();
        long rowIndex = b.b().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Uses the same three values as hashCode, so equal proxies hash alike. A null path or table
     * name matches only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserInterestRealmProxy aUserInterest = (UserInterestRealmProxy)o;

        String path = b.a().f();
        String otherPath = aUserInterest.b.a().f();
        // Proxies from different realm files are unequal even when they sit at the same row index.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.b().getTable().i();
        String otherTableName = aUserInterest.b.b().getTable().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.b().getIndex() != aUserInterest.b.b().getIndex()) return false;

        return true;
    }

}
