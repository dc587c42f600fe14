/*
 * Maps UserFriendLatestUpdate objects onto a nine-column Realm table. Each getter and setter reads
 * or writes the current row through proxyState, at a column index held in
 * UserFriendLatestUpdateColumnInfo. The static methods build the schema and table, check an
 * existing table column by column against the expected names, types and nullability, and copy
 * plain objects in. A copy either creates a new row keyed on id or overwrites the row that already
 * has that id; copyOrUpdate decides which and hands off to copy or update, with a shared cache so
 * a source object already in the map gives back its earlier result. A proxy takes its state from
 * the context in BaseRealm.h when constructed, so that context must be set first, as copyOrUpdate
 * does.
 */
package io.realm;

import com.syrovan.poclient.model.data.realm.UserFriendLatestUpdate;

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
 * Every accessor starts with the same lazy initProxyState guard, because Java dispatches to these
 * overrides even when the superclass constructor calls them, before this class's constructor body
 * has run and while proxyState is still null.
 */
public class UserFriendLatestUpdateRealmProxy extends UserFriendLatestUpdate
        implements RealmObjectProxy, UserFriendLatestUpdateRealmProxyInterface {

    /**
     * Holds the resolved column position of each of the nine fields; the accessors index the row
     * with these values, so an instance must describe the same table the row belongs to.
     */
    static final class UserFriendLatestUpdateColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * Each index below is filled in by name in the constructor or copied wholesale by
         * copyColumnInfoFrom, never computed from declaration order.
         */
        public long idIndex;
        public long userIdIndex;
        public long identifyIndex;
        public long avatarIdIndex;
        public long avatarUrlIndex;
        public long nickNameIndex;
        public long nickNameCharIndex;
        public long sexIndex;
        public long imUserNameIndex;

        /**
         * Resolves each column by name through getValidColumnIndex and records it twice, in its
         * own field for the accessors and in a name-keyed map handed to setIndicesMap, so both
         * views of the same table agree.
         */
        UserFriendLatestUpdateColumnInfo(String path, Table table) {
            // Nine entries go in; with HashMap's default 0.75 load factor the requested capacity
            // of 9 rounds up to 16 buckets, which hold up to 12 entries before a resize.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            this.idIndex = getValidColumnIndex(path, table, "UserFriendLatestUpdate", "id");
            indicesMap.put("id", this.idIndex);
            this.userIdIndex = getValidColumnIndex(path, table, "UserFriendLatestUpdate", "userId");
            indicesMap.put("userId", this.userIdIndex);
            this.identifyIndex = getValidColumnIndex(path, table, "UserFriendLatestUpdate", "identify");
            indicesMap.put("identify", this.identifyIndex);
            this.avatarIdIndex = getValidColumnIndex(path, table, "UserFriendLatestUpdate", "avatarId");
            indicesMap.put("avatarId", this.avatarIdIndex);
            this.avatarUrlIndex = getValidColumnIndex(path, table, "UserFriendLatestUpdate", "avatarUrl");
            indicesMap.put("avatarUrl", this.avatarUrlIndex);
            this.nickNameIndex = getValidColumnIndex(path, table, "UserFriendLatestUpdate", "nickName");
            indicesMap.put("nickName", this.nickNameIndex);
            this.nickNameCharIndex = getValidColumnIndex(path, table, "UserFriendLatestUpdate", "nickNameChar");
            indicesMap.put("nickNameChar", this.nickNameCharIndex);
            this.sexIndex = getValidColumnIndex(path, table, "UserFriendLatestUpdate", "sex");
            indicesMap.put("sex", this.sexIndex);
            this.imUserNameIndex = getValidColumnIndex(path, table, "UserFriendLatestUpdate", "imUserName");
            indicesMap.put("imUserName", this.imUserNameIndex);

            // Runs only after all nine lookups succeed, so a failed lookup leaves no partial map
            // installed.
            setIndicesMap(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo src) {
            // The cast throws ClassCastException if src is any other ColumnInfo subclass, so
            // copies only work between column infos of this class.
            final UserFriendLatestUpdateColumnInfo src2 = (UserFriendLatestUpdateColumnInfo) src;
            this.idIndex = src2.idIndex;
            this.userIdIndex = src2.userIdIndex;
            this.identifyIndex = src2.identifyIndex;
            this.avatarIdIndex = src2.avatarIdIndex;
            this.avatarUrlIndex = src2.avatarUrlIndex;
            this.nickNameIndex = src2.nickNameIndex;
            this.nickNameCharIndex = src2.nickNameCharIndex;
            this.sexIndex = src2.sexIndex;
            this.imUserNameIndex = src2.imUserNameIndex;

            // The map is replaced along with the fields so that name-based lookups keep matching
            // the numeric indices just copied.
            setIndicesMap(src2.getIndicesMap());
        }

        @Override
        public final ColumnInfo b() {
            return copy();
        }

        public final UserFriendLatestUpdateColumnInfo copy() {
            // super.b() names the superclass method, so this does not recurse back into the
            // override above; the cast relies on the superclass returning an object of this class.
            return (UserFriendLatestUpdateColumnInfo) super.b();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // clone goes through copy() too, so all three ways of copying share one path.
            return copy();
        }

    }
    /**
     * Set only in initProxyState, from the context's c(); every getter and setter indexes the row
     * through it.
     */
    private UserFriendLatestUpdateColumnInfo columnInfo;
    private ProxyState proxyState;
    /**
     * Lists the nine field names in the same order as createSchema and createTable declare them.
     */
    private static final List<String> fieldNames;
    static {
        List<String> names = new ArrayList<String>();
        names.add("id");
        names.add("userId");
        names.add("identify");
        names.add("avatarId");
        names.add("avatarUrl");
        names.add("nickName");
        names.add("nickNameChar");
        names.add("sex");
        names.add("imUserName");
        // Wrapping makes the list read-only, so any attempt to add or remove a name throws
        // UnsupportedOperationException.
        fieldNames = Collections.unmodifiableList(names);
    }

    /**
     * The guard is usually taken here because proxyState has no initializer, but a superclass
     * constructor calling an overridden accessor may already have created it; g() is called on the
     * state afterwards in either case.
     */
    UserFriendLatestUpdateRealmProxy() {
        if (proxyState == null) {
            initProxyState();
        }
        this.proxyState.g();
    }

    /**
     * Reads column info, and the four values passed to proxyState, from the context returned by
     * BaseRealm.h.get(); that context must be filled in before a proxy is built, as copyOrUpdate
     * does around its constructor call.
     */
    private void initProxyState() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (UserFriendLatestUpdateColumnInfo) context.c();
        this.proxyState = new ProxyState<UserFriendLatestUpdate>(UserFriendLatestUpdate.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public int getId() {
        // There is no setter for id here: copy sets it once, when createObjectInternal creates the
        // row keyed on it.
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.a().e();
        // The stored long is narrowed to int, keeping only the low 32 bits; a stored 4294967297
        // would read back as 1.
        return (int) proxyState.b().getLong(columnInfo.idIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public int getUserId() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.a().e();
        return (int) proxyState.b().getLong(columnInfo.userIdIndex);
    }

    /**
     * Writes take one of two routes chosen by proxyState.f(): through the table with the row index
     * and a trailing true flag, or directly on the row after proxyState.a().e().
     */
    @Override
    public void setUserId(int value) {
        if (proxyState == null) {
            initProxyState();
        }
        // On this route nothing is written, and no error is raised, when proxyState.c() is false.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.getTable().a(columnInfo.userIdIndex, row.getIndex(), value, true);
            }
        } else {
            // proxyState.a().e() is called before the row is touched, in the same position as in
            // every getter.
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.userIdIndex, value);
        }
    }

    @Override
    public String getIdentify() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.identifyIndex);
    }

    /**
     * identify is a required column, so null throws IllegalArgumentException; on the f() route the
     * check sits inside the c() test, so a null is only rejected when c() is true.
     */
    @Override
    public void setIdentify(String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identify' to null.");
                }
                row.getTable().a(columnInfo.identifyIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            // Here the null check comes after proxyState.a().e(), so that call runs even for a
            // rejected value.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'identify' to null.");
            }
            proxyState.b().setString(columnInfo.identifyIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int getAvatarId() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.a().e();
        return (int) proxyState.b().getLong(columnInfo.avatarIdIndex);
    }

    @Override
    public void setAvatarId(int value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.getTable().a(columnInfo.avatarIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.avatarIdIndex, value);
        }
    }

    @Override
    public String getAvatarUrl() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.a().e();
        // avatarUrl is the one nullable string column, so this can return null.
        return proxyState.b().getString(columnInfo.avatarUrlIndex);
    }

    /**
     * The only setter that accepts null: null goes to the table overload without a value on the
     * f() route, or to setNull on the row otherwise, matching the nullable column createTable
     * declares.
     */
    @Override
    public void setAvatarUrl(String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.avatarUrlIndex, row.getIndex(), true);
                } else {
                    row.getTable().a(columnInfo.avatarUrlIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.avatarUrlIndex);
            } else {
                proxyState.b().setString(columnInfo.avatarUrlIndex, value);
            }
        }
    }

    @Override
    public String getNickName() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.nickNameIndex);
    }

    /**
     * Same null rule and ordering as setIdentify: null throws, except on the f() route when c() is
     * false, where the call writes nothing.
     */
    @Override
    public void setNickName(String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'nickName' to null.");
                }
                row.getTable().a(columnInfo.nickNameIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'nickName' to null.");
            }
            proxyState.b().setString(columnInfo.nickNameIndex, value);
        }
    }

    @Override
    public String getNickNameChar() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.nickNameCharIndex);
    }

    /**
     * Same null rule and ordering as setIdentify.
     */
    @Override
    public void setNickNameChar(String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'nickNameChar' to null.");
                }
                row.getTable().a(columnInfo.nickNameCharIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'nickNameChar' to null.");
            }
            proxyState.b().setString(columnInfo.nickNameCharIndex, value);
        }
    }

    @Override
    public String getSex() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.sexIndex);
    }

    /**
     * Same null rule and ordering as setIdentify.
     */
    @Override
    public void setSex(String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sex' to null.");
                }
                row.getTable().a(columnInfo.sexIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sex' to null.");
            }
            proxyState.b().setString(columnInfo.sexIndex, value);
        }
    }

    @Override
    public String getImUserName() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.imUserNameIndex);
    }

    /**
     * Same null rule and ordering as setIdentify.
     */
    @Override
    public void setImUserName(String value) {
        if (proxyState == null) {
            initProxyState();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'imUserName' to null.");
                }
                row.getTable().a(columnInfo.imUserNameIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'imUserName' to null.");
            }
            proxyState.b().setString(columnInfo.imUserNameIndex, value);
        }
    }

    /**
     * Adds the class to the schema only if realmSchema.c reports it absent; otherwise the existing
     * entry is returned untouched, with no comparison against the nine properties below.
     */
    public static RealmObjectSchema createSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("UserFriendLatestUpdate")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("UserFriendLatestUpdate");
            // id is the only property built with three true flags; the final flag is false only
            // for avatarUrl, the one field whose setter stores null.
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, true, true, true));
            realmObjectSchema.a(new Property("userId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("identify", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("avatarId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("avatarUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("nickName", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("nickNameChar", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("sex", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("imUserName", RealmFieldType.STRING, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.a("UserFriendLatestUpdate");
    }

    /**
     * Creates the backing table only when sharedRealm.a reports it absent; an existing table is
     * returned as is, and validateTable is what checks its shape.
     */
    public static Table createTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_UserFriendLatestUpdate")) {
            Table table = sharedRealm.b("class_UserFriendLatestUpdate");
            table.a(RealmFieldType.INTEGER, "id", false);
            table.a(RealmFieldType.INTEGER, "userId", false);
            table.a(RealmFieldType.STRING, "identify", false);
            table.a(RealmFieldType.INTEGER, "avatarId", false);
            // The trailing true appears only for avatarUrl, the column validateTable insists must
            // accept null.
            table.a(RealmFieldType.STRING, "avatarUrl", true);
            table.a(RealmFieldType.STRING, "nickName", false);
            table.a(RealmFieldType.STRING, "nickNameChar", false);
            table.a(RealmFieldType.STRING, "sex", false);
            table.a(RealmFieldType.STRING, "imUserName", false);
            // These two calls on the id column pair with the primary-key and index checks that
            // validateTable applies to id.
            table.i(table.a("id"));
            table.b("id");
            return table;
        }
        return sharedRealm.b("class_UserFriendLatestUpdate");
    }

    /**
     * Rejects an existing table that does not match this class and, on success, returns the
     * resolved column info for the accessors. Checks run field by field in schema order, and the
     * first mismatch throws.
     */
    public static UserFriendLatestUpdateColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_UserFriendLatestUpdate")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'UserFriendLatestUpdate' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_UserFriendLatestUpdate");
        // Example: 8 columns always throws; 10 columns only logs when allowExtraColumns is true
        // and throws otherwise; exactly 9 skips both.
        final long columnCount = table.c();
        if (columnCount != 9) {
            if (columnCount < 9) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 9 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 9 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 9 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Every column is recorded, extras included; columns with names not checked below are
        // simply ignored.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the per-field checks, since the nullability, primary-key and index tests
        // below look up columns by these indices.
        final UserFriendLatestUpdateColumnInfo columnInfo = new UserFriendLatestUpdateColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        // A null in the id column raises IllegalStateException rather than a migration exception,
        // so callers catching only RealmMigrationNeededException will not catch it.
        if (table.a(columnInfo.idIndex) && table.l(columnInfo.idIndex) != -1) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
        }
        if (table.d() != table.a("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("userId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'userId' in existing Realm file.");
        }
        // For the int columns userId and avatarId, table.a answering true for the column fails
        // validation.
        if (table.a(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'userId' does support null values in the existing Realm file. Use corresponding boxed type for field 'userId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("identify")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'identify' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("identify") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'identify' in existing Realm file.");
        }
        // Required string columns fail the same way when table.a answers true.
        if (table.a(columnInfo.identifyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'identify' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'identify' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("avatarId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'avatarId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("avatarId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'avatarId' in existing Realm file.");
        }
        if (table.a(columnInfo.avatarIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'avatarId' does support null values in the existing Realm file. Use corresponding boxed type for field 'avatarId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("avatarUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'avatarUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("avatarUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'avatarUrl' in existing Realm file.");
        }
        // The rule is inverted for avatarUrl: it fails when table.a answers false, matching its
        // nullable setter.
        if (!table.a(columnInfo.avatarUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'avatarUrl' is required. Either set @Required to field 'avatarUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("nickName")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'nickName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nickName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'nickName' in existing Realm file.");
        }
        if (table.a(columnInfo.nickNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'nickName' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'nickName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("nickNameChar")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'nickNameChar' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nickNameChar") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'nickNameChar' in existing Realm file.");
        }
        if (table.a(columnInfo.nickNameCharIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'nickNameChar' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'nickNameChar' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sex")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'sex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sex") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'sex' in existing Realm file.");
        }
        if (table.a(columnInfo.sexIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'sex' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'sex' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("imUserName")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'imUserName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imUserName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'imUserName' in existing Realm file.");
        }
        if (table.a(columnInfo.imUserNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'imUserName' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'imUserName' or migrate using RealmObjectSchema.setNullable().");
        }

        // Only reached when all nine fields exist with the right type and nullability.
        return columnInfo;
    }

    public static String getTableName() {
        // The same literal is used in createTable and validateTable, so a rename must change all
        // three together.
        return "class_UserFriendLatestUpdate";
    }

    /**
     * Returns a managed object for object: the object itself if it already belongs to this Realm's
     * path, an earlier result from cache, the existing row with the same id overwritten when
     * update is true, or otherwise a new row. Example: update true, id 7, no row with id 7, so the
     * lookup gives -1 and the call ends in copy, which creates row 7.
     */
    public static UserFriendLatestUpdate copyOrUpdate(Realm realm, UserFriendLatestUpdate object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A proxy tied to a Realm whose c differs from this realm's is rejected before any lookup.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b_().a() != null
            && ((RealmObjectProxy) object).b_().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means the object is already managed here, so it is returned unchanged and
        // nothing is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b_().a() != null
                && ((RealmObjectProxy) object).b_().a().f().equals(realm.f())) {
            return object;
        } else {
            final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
            // Keys are the source objects, so a source seen earlier in the same operation maps
            // back to the managed object already made for it.
            RealmObjectProxy cachedRealmObject = cache.get(object);
            if (cachedRealmObject != null) {
                return (UserFriendLatestUpdate) cachedRealmObject;
            } else {
                UserFriendLatestUpdate realmObject = null;
                boolean canUpdate = update;
                if (canUpdate) {
                    Table table = realm.getTable(UserFriendLatestUpdate.class);
                    long pkColumnIndex = table.d();
                    // Looks up the row whose primary-key column holds the source's id.
                    long rowIndex = table.b(pkColumnIndex, ((UserFriendLatestUpdateRealmProxyInterface) object).getId());
                    // -1 means no row with this primary key exists yet
                    if (rowIndex != -1L) {
                        try {
                            // The context must be filled in before the proxy is constructed,
                            // because the constructor's initProxyState reads its column info and
                            // row from this context.
                            objectContext.a(realm, table.f(rowIndex), realm.f.a(UserFriendLatestUpdate.class), false, Collections.<String>emptyList());
                            realmObject = new UserFriendLatestUpdateRealmProxy();
                            cache.put(object, (RealmObjectProxy) realmObject);
                        } finally {
                            // Runs in finally so the context is reset by f() even if constructing
                            // the proxy throws, and a later construction cannot pick up stale
                            // values.
                            objectContext.f();
                        }
                    } else {
                        // With no existing row the call falls back to copy, which still receives
                        // the caller's original update flag.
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
    }

    /**
     * Creates a new row keyed on the source's id and copies the other eight fields into it; a
     * source already in the cache returns its earlier copy instead.
     */
    public static UserFriendLatestUpdate copy(Realm realm, UserFriendLatestUpdate newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserFriendLatestUpdate) cachedRealmObject;
        } else {
            // The id is passed at creation because there is no id setter; createObjectInternal is
            // given false and an empty list.
            UserFriendLatestUpdate realmObject = realm.createObjectInternal(UserFriendLatestUpdate.class, ((UserFriendLatestUpdateRealmProxyInterface) newObject).getId(), false, Collections.<String>emptyList());
            // The cache entry is added before any field is copied, so a lookup for the same source
            // during the copy finds this object; if a required string is null, the setter throws
            // after the row already exists.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setUserId(((UserFriendLatestUpdateRealmProxyInterface) newObject).getUserId());
            ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setIdentify(((UserFriendLatestUpdateRealmProxyInterface) newObject).getIdentify());
            ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setAvatarId(((UserFriendLatestUpdateRealmProxyInterface) newObject).getAvatarId());
            ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setAvatarUrl(((UserFriendLatestUpdateRealmProxyInterface) newObject).getAvatarUrl());
            ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setNickName(((UserFriendLatestUpdateRealmProxyInterface) newObject).getNickName());
            ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setNickNameChar(((UserFriendLatestUpdateRealmProxyInterface) newObject).getNickNameChar());
            ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setSex(((UserFriendLatestUpdateRealmProxyInterface) newObject).getSex());
            ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setImUserName(((UserFriendLatestUpdateRealmProxyInterface) newObject).getImUserName());
            // The returned object is the managed one, not newObject.
            return realmObject;
        }
    }

    /**
     * Overwrites the eight non-key fields of an existing managed object from newObject; id stays
     * as found, and the same null rules as the setters apply.
     */
    static UserFriendLatestUpdate update(Realm realm, UserFriendLatestUpdate realmObject, UserFriendLatestUpdate newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setUserId(((UserFriendLatestUpdateRealmProxyInterface) newObject).getUserId());
        ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setIdentify(((UserFriendLatestUpdateRealmProxyInterface) newObject).getIdentify());
        ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setAvatarId(((UserFriendLatestUpdateRealmProxyInterface) newObject).getAvatarId());
        ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setAvatarUrl(((UserFriendLatestUpdateRealmProxyInterface) newObject).getAvatarUrl());
        ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setNickName(((UserFriendLatestUpdateRealmProxyInterface) newObject).getNickName());
        ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setNickNameChar(((UserFriendLatestUpdateRealmProxyInterface) newObject).getNickNameChar());
        ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setSex(((UserFriendLatestUpdateRealmProxyInterface) newObject).getSex());
        ((UserFriendLatestUpdateRealmProxyInterface) realmObject).setImUserName(((UserFriendLatestUpdateRealmProxyInterface) newObject).getImUserName());
        // Returns the managed target, which copyOrUpdate has already cached.
        return realmObject;
    }

    @Override
    public ProxyState b_() {
        // copyOrUpdate calls a() on this for any proxy it is handed, so it is read without the
        // lazy initialization guard.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values equals compares, so proxies for the same row in the same
        // Realm file hash alike whatever their field values.
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().getTable().i();
        long rowIndex = proxyState.b().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int; for row 5 the high half is 0 and this adds 5,
        // while row 4294967296 folds to 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a plain UserFriendLatestUpdate never equals a proxy
        // even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        UserFriendLatestUpdateRealmProxy aUserFriendLatestUpdate = (UserFriendLatestUpdateRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aUserFriendLatestUpdate.proxyState.a().f();
        // Null-safe comparison: two null paths match, one null and one non-null do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().getTable().i();
        String otherTableName = aUserFriendLatestUpdate.proxyState.b().getTable().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table name have matched.
        if (proxyState.b().getIndex() != aUserFriendLatestUpdate.proxyState.b().getIndex()) return false;

        return true;
    }

}
