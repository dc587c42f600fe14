/*
 * Maps the UserSetting model onto a Realm table named "class_UserSetting" with five integer
 * columns, where id is the primary key. Static methods create the schema and the table, check an
 * existing table and return the column indices for it, and copy or update plain objects into a
 * Realm. Each proxy instance reads and writes its own row through a ProxyState, which is built
 * from the object context in BaseRealm.h when the constructor or the first accessor runs. Equality
 * and hash codes depend on the Realm path, the table name and the row index, not on field values.
 */
package io.realm;

import com.syrovan.poclient.model.data.realm.UserSetting;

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

public class UserSettingRealmProxy extends UserSetting
        implements RealmObjectProxy, UserSettingRealmProxyInterface {

    /**
     * Holds one column index per model field, found by name in a given table, plus a name-to-index
     * map passed to the base class.
     */
    static final class UserSettingColumnInfo extends ColumnInfo
            implements Cloneable {

        public long idColumn;
        public long ntyBySoundColumn;
        public long ntyByVibrationColumn;
        public long isSpeakerOnColumn;
        public long isDNDColumn;

        /**
         * Both b() and clone() return copyColumnInfo(), so the two give the same kind of copy.
         */
        @Override
        public final ColumnInfo b() {
            return copyColumnInfo();
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return copyColumnInfo();
        }

        /**
         * Looks up the five columns in the same order as FIELD_NAMES; the map is sized for exactly
         * these five entries.
         */
        UserSettingColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.idColumn = getValidColumnIndex(path, table, "UserSetting", "id");
            indicesMap.put("id", this.idColumn);
            this.ntyBySoundColumn = getValidColumnIndex(path, table, "UserSetting", "ntyBySound");
            indicesMap.put("ntyBySound", this.ntyBySoundColumn);
            this.ntyByVibrationColumn = getValidColumnIndex(path, table, "UserSetting", "ntyByVibration");
            indicesMap.put("ntyByVibration", this.ntyByVibrationColumn);
            this.isSpeakerOnColumn = getValidColumnIndex(path, table, "UserSetting", "isSpeakerOn");
            indicesMap.put("isSpeakerOn", this.isSpeakerOnColumn);
            this.isDNDColumn = getValidColumnIndex(path, table, "UserSetting", "isDND");
            indicesMap.put("isDND", this.isDNDColumn);

            setIndicesMap(indicesMap);
        }

        /**
         * The cast means src must be a UserSettingColumnInfo; any other ColumnInfo subclass causes
         * a ClassCastException.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo src) {
            final UserSettingColumnInfo src1 = (UserSettingColumnInfo) src;
            this.idColumn = src1.idColumn;
            this.ntyBySoundColumn = src1.ntyBySoundColumn;
            this.ntyByVibrationColumn = src1.ntyByVibrationColumn;
            this.isSpeakerOnColumn = src1.isSpeakerOnColumn;
            this.isDNDColumn = src1.isDNDColumn;

            // The indices map is taken from src as well, so the copied fields and the map agree.
            setIndicesMap(src1.getIndicesMap());
        }

        public final UserSettingColumnInfo copyColumnInfo() {
            // super.b() calls the base implementation, not the override above, so the chain b() ->
            // copyColumnInfo() -> super.b() does not loop.
            return (UserSettingColumnInfo) super.b();
        }
    }

    /**
     * Both fields stay null until initialize() runs; every accessor checks proxyState first, so
     * none reads them uninitialized.
     */
    private UserSettingColumnInfo columnInfo;
    private ProxyState<UserSetting> proxyState;
    /**
     * The list is unmodifiable, so any attempt to add or remove names throws
     * UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("ntyBySound");
        fieldNames.add("ntyByVibration");
        fieldNames.add("isSpeakerOn");
        fieldNames.add("isDND");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The constructor initializes the state itself, so the later null checks only matter if
     * another path skips it; g() runs after the state is filled.
     */
    UserSettingRealmProxy() {
        if (this.proxyState == null) {
            initialize();
        }
        this.proxyState.g();
    }

    /**
     * The column info and four values come from the current object context and are all copied at
     * once, so the context must already be filled before a proxy is created.
     */
    private void initialize() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (UserSettingColumnInfo) context.c();
        this.proxyState = new ProxyState<UserSetting>(UserSetting.class, this);
        this.proxyState.a(context.a());
        this.proxyState.a(context.b());
        this.proxyState.a(context.d());
        this.proxyState.a(context.e());
    }

    @Override
    public int getId() {
        if (this.proxyState == null) {
            initialize();
        }
        // proxyState.a().e() runs before each read and each direct write, so the row is touched
        // only after that call returns.
        this.proxyState.a().e();
        // The column stores a long and the cast keeps only the low 32 bits; for example 4294967297
        // (2^32 + 1) comes back as 1.
        return (int) this.proxyState.b().getLong(this.columnInfo.idColumn);
    }

    @Override
    public void setId(int value) {
        if (this.proxyState == null) {
            initialize();
        }
        // When f() holds, the call returns and leaves the id as it is. Otherwise the method always
        // throws after e(), so the primary key cannot be changed through this setter.
        if (this.proxyState.f()) {
            // Primary Key
            return;
        }
        this.proxyState.a().e();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public int getNtyBySound() {
        if (this.proxyState == null) {
            initialize();
        }
        this.proxyState.a().e();
        return (int) this.proxyState.b().getLong(this.columnInfo.ntyBySoundColumn);
    }

    @Override
    public void setNtyBySound(int value) {
        if (this.proxyState == null) {
            initialize();
        }
        // When f() holds, the value is written only if c() also holds, through the row's table by
        // column and row index; if c() is false, the call does nothing. Otherwise the int is
        // widened to long and written with setLong.
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                final Row row = this.proxyState.b();
                row.getTable().a(this.columnInfo.ntyBySoundColumn, row.getIndex(), value, true);
            }
            return;
        }
        this.proxyState.a().e();
        this.proxyState.b().setLong(this.columnInfo.ntyBySoundColumn, value);
    }

    @Override
    public int getNtyByVibration() {
        if (this.proxyState == null) {
            initialize();
        }
        this.proxyState.a().e();
        return (int) this.proxyState.b().getLong(this.columnInfo.ntyByVibrationColumn);
    }

    @Override
    public void setNtyByVibration(int value) {
        if (this.proxyState == null) {
            initialize();
        }
        // Same path as setNtyBySound, applied to the ntyByVibration column.
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                final Row row = this.proxyState.b();
                row.getTable().a(this.columnInfo.ntyByVibrationColumn, row.getIndex(), value, true);
            }
            return;
        }
        this.proxyState.a().e();
        this.proxyState.b().setLong(this.columnInfo.ntyByVibrationColumn, value);
    }

    @Override
    public int getIsSpeakerOn() {
        if (this.proxyState == null) {
            initialize();
        }
        this.proxyState.a().e();
        return (int) this.proxyState.b().getLong(this.columnInfo.isSpeakerOnColumn);
    }

    @Override
    public void setIsSpeakerOn(int value) {
        if (this.proxyState == null) {
            initialize();
        }
        // Same path as setNtyBySound, applied to the isSpeakerOn column.
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                final Row row = this.proxyState.b();
                row.getTable().a(this.columnInfo.isSpeakerOnColumn, row.getIndex(), value, true);
            }
            return;
        }
        this.proxyState.a().e();
        this.proxyState.b().setLong(this.columnInfo.isSpeakerOnColumn, value);
    }

    @Override
    public int getIsDND() {
        if (this.proxyState == null) {
            initialize();
        }
        this.proxyState.a().e();
        return (int) this.proxyState.b().getLong(this.columnInfo.isDNDColumn);
    }

    @Override
    public void setIsDND(int value) {
        if (this.proxyState == null) {
            initialize();
        }
        // Same path as setNtyBySound, applied to the isDND column.
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                final Row row = this.proxyState.b();
                row.getTable().a(this.columnInfo.isDNDColumn, row.getIndex(), value, true);
            }
            return;
        }
        this.proxyState.a().e();
        this.proxyState.b().setLong(this.columnInfo.isDNDColumn, value);
    }

    /**
     * Adds the five properties only when the schema lacks "UserSetting". An existing entry is
     * returned as is, and its properties are not compared with these.
     */
    public static RealmObjectSchema createSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("UserSetting")) {
            realmObjectSchema = realmSchema.b("UserSetting");
            // The id property has all three flags set, while each other field has false, false,
            // true, so id alone differs from the rest.
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, true, true, true));
            realmObjectSchema.a(new Property("ntyBySound", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("ntyByVibration", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("isSpeakerOn", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("isDND", RealmFieldType.INTEGER, false, false, true));
        } else {
            realmObjectSchema = realmSchema.a("UserSetting");
        }
        return realmObjectSchema;
    }

    /**
     * The table name carries the "class_" prefix that getTableName() and validateTable also use.
     * An existing table is returned without adding or checking columns.
     */
    public static Table createTable(SharedRealm sharedRealm) {
        Table table;
        if (!sharedRealm.a("class_UserSetting")) {
            table = sharedRealm.b("class_UserSetting");
            table.a(RealmFieldType.INTEGER, "id", false);
            table.a(RealmFieldType.INTEGER, "ntyBySound", false);
            table.a(RealmFieldType.INTEGER, "ntyByVibration", false);
            table.a(RealmFieldType.INTEGER, "isSpeakerOn", false);
            table.a(RealmFieldType.INTEGER, "isDND", false);
            // Both calls target the id column only after all five columns exist, since a("id")
            // must resolve to an index.
            table.i(table.a("id"));
            table.b("id");
        } else {
            table = sharedRealm.b("class_UserSetting");
        }
        return table;
    }

    /**
     * Checks run in a fixed order: table present, column count, then for each field its presence,
     * INTEGER type and nullability. The first failure throws, so later fields are not checked.
     */
    public static UserSettingColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        long columnCount;
        long expectedCount;
        long columnIndex;
        if (!sharedRealm.a("class_UserSetting")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'UserSetting' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_UserSetting");
        columnCount = table.c();
        expectedCount = 5;
        // A count below 5 always throws. A count above 5 is only logged when allowExtraColumns is
        // true; for example, 6 columns with the flag set log a warning and validation goes on.
        if (columnCount != expectedCount) {
            if (columnCount < expectedCount) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 5 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 5 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 5 but was " + columnCount);
            }
        }
        // The map holds every column, extra ones included; only the five expected names are looked
        // up later.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            columnTypes.put(table.b(columnIndex), table.c(columnIndex));
        }

        // The column info is built before the per-field checks, so its index lookup meets the
        // table before the clearer missing-field messages below.
        final UserSettingColumnInfo columnInfo = new UserSettingColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        // This check throws IllegalStateException instead of a migration exception, so callers
        // that catch only RealmMigrationNeededException will not catch it.
        if (table.a(columnInfo.idColumn) && table.l(columnInfo.idColumn) != Table.NO_MATCH) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
        }
        // Requires that the table's primary key column, as reported by d(), be the id column and
        // that id have a search index.
        if (table.d() != table.a("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("ntyBySound")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'ntyBySound' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ntyBySound") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'ntyBySound' in existing Realm file.");
        }
        // The primitive int fields must not allow null, so a column where a(...) is true is
        // rejected.
        if (table.a(columnInfo.ntyBySoundColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'ntyBySound' does support null values in the existing Realm file. Use corresponding boxed type for field 'ntyBySound' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ntyByVibration")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'ntyByVibration' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ntyByVibration") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'ntyByVibration' in existing Realm file.");
        }
        if (table.a(columnInfo.ntyByVibrationColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'ntyByVibration' does support null values in the existing Realm file. Use corresponding boxed type for field 'ntyByVibration' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isSpeakerOn")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isSpeakerOn' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isSpeakerOn") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'isSpeakerOn' in existing Realm file.");
        }
        if (table.a(columnInfo.isSpeakerOnColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isSpeakerOn' does support null values in the existing Realm file. Use corresponding boxed type for field 'isSpeakerOn' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isDND")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isDND' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isDND") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'isDND' in existing Realm file.");
        }
        if (table.a(columnInfo.isDNDColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isDND' does support null values in the existing Realm file. Use corresponding boxed type for field 'isDND' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Matches the name used by createTable and validateTable.
     */
    public static String getTableName() {
        return "class_UserSetting";
    }

    /**
     * Rejects objects bound to a Realm whose c differs from this one, returns objects that already
     * belong to a Realm with the same path, and otherwise copies each source once through the
     * cache. With update set, it looks the id up in the primary key column; a match is wrapped in
     * a proxy and overwritten, and no match falls back to creating a new row.
     */
    public static UserSetting copyOrUpdate(Realm realm, UserSetting object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserSetting) cachedRealmObject;
        } else {
            UserSetting realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(UserSetting.class);
                long pkColumnIndex = table.b(table.d(), ((UserSettingRealmProxyInterface) object).getId());
                if (pkColumnIndex != Table.NO_MATCH) {
                    try {
                        // The context is filled before the proxy is built, because the constructor
                        // reads its row and column info from it; objectContext.f() runs in finally
                        // even when construction throws.
                        objectContext.a(realm, table.f(pkColumnIndex), realm.f.a(UserSetting.class), false, Collections.<String> emptyList());
                        realmObject = new UserSettingRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                } else {
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates the row with the source id as its primary key, so id is never set afterwards through
     * setId, which would throw. The cache entry is added before the fields are copied.
     */
    public static UserSetting copy(Realm realm, UserSetting newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserSetting) cachedRealmObject;
        } else {
            UserSetting realmObject = realm.createObjectInternal(UserSetting.class, ((UserSettingRealmProxyInterface) newObject).getId(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((UserSettingRealmProxyInterface) realmObject).setNtyBySound(((UserSettingRealmProxyInterface) newObject).getNtyBySound());
            ((UserSettingRealmProxyInterface) realmObject).setNtyByVibration(((UserSettingRealmProxyInterface) newObject).getNtyByVibration());
            ((UserSettingRealmProxyInterface) realmObject).setIsSpeakerOn(((UserSettingRealmProxyInterface) newObject).getIsSpeakerOn());
            ((UserSettingRealmProxyInterface) realmObject).setIsDND(((UserSettingRealmProxyInterface) newObject).getIsDND());
            return realmObject;
        }
    }

    /**
     * Copies the four non-key fields onto an existing row; the id already matches, and the cache
     * is not read or changed here.
     */
    static UserSetting update(Realm realm, UserSetting realmObject, UserSetting newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((UserSettingRealmProxyInterface) realmObject).setNtyBySound(((UserSettingRealmProxyInterface) newObject).getNtyBySound());
        ((UserSettingRealmProxyInterface) realmObject).setNtyByVibration(((UserSettingRealmProxyInterface) newObject).getNtyByVibration());
        ((UserSettingRealmProxyInterface) realmObject).setIsSpeakerOn(((UserSettingRealmProxyInterface) newObject).getIsSpeakerOn());
        ((UserSettingRealmProxyInterface) realmObject).setIsDND(((UserSettingRealmProxyInterface) newObject).getIsDND());
        return realmObject;
    }

    /**
     * Exposes the proxy's state to copyOrUpdate and other code that checks which Realm an object
     * belongs to.
     */
    @Override
    public ProxyState b_() {
        return this.proxyState;
    }

    /**
     * Combines path, table name and row index with the usual 17/31 scheme; the long row index is
     * folded by XOR of its two halves, so index 5 adds just 5. This matches equals, which compares
     * the same three values.
     */
    @Override
    public int hashCode() {
        String realmName = this.proxyState.a().f();
        String tableName = this.proxyState.b().getTable().i();
        long rowIndex = this.proxyState.b().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Requires the exact proxy class, and treats two null paths or two null table names as equal;
     * field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        UserSettingRealmProxy aUserSetting = (UserSettingRealmProxy)o;

        String path = this.proxyState.a().f();
        String otherPath = aUserSetting.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.proxyState.b().getTable().i();
        String otherTableName = aUserSetting.proxyState.b().getTable().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (this.proxyState.b().getIndex() != aUserSetting.proxyState.b().getIndex()) return false;

        return true;
    }

}
