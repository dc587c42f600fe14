/*
 * Maps the UserAlbum model onto a five-column table: an integer id used as primary key, two
 * integers, a non-null string and a boolean. Each proxy instance is bound to one row, and its
 * accessors read or write that row at column positions resolved once into UserAlbumColumnInfo. The
 * static methods build or look up the schema and table, check an existing table against the
 * expected layout before use, and copy plain objects into a Realm. Equality and hashing depend
 * only on the Realm path, the table name and the row index, never on field values.
 */
package io.realm;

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
 * Every getter and setter first makes sure proxyState exists, because the object may be touched
 * before its constructor body has run.
 */
public class UserAlbumRealmProxy extends com.syrovan.poclient.model.data.realm.UserAlbum
    implements RealmObjectProxy, UserAlbumRealmProxyInterface {

    /**
     * Holds the table column index for each of the five fields, looked up by field name, so
     * accessors never search by name per call.
     */
    static final class UserAlbumColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Column positions in the table; they are set only by the constructor and by
         * copyColumnInfoFrom.
         */
        public long idIndex;
        public long albumPhotoIdIndex;
        public long imageIdIndex;
        public long imageUrlIndex;
        public long isAvatarIndex;

        /**
         * Resolves each field's column in the given table with getValidColumnIndex and records the
         * same numbers in a name-to-index map sized for exactly five entries.
         */
        UserAlbumColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<>(5);
            this.idIndex = getValidColumnIndex(path, table, "UserAlbum", "id");
            indicesMap.put("id", this.idIndex);
            this.albumPhotoIdIndex = getValidColumnIndex(path, table, "UserAlbum", "albumPhotoId");
            indicesMap.put("albumPhotoId", this.albumPhotoIdIndex);
            this.imageIdIndex = getValidColumnIndex(path, table, "UserAlbum", "imageId");
            indicesMap.put("imageId", this.imageIdIndex);
            this.imageUrlIndex = getValidColumnIndex(path, table, "UserAlbum", "imageUrl");
            indicesMap.put("imageUrl", this.imageUrlIndex);
            this.isAvatarIndex = getValidColumnIndex(path, table, "UserAlbum", "isAvatar");
            indicesMap.put("isAvatar", this.isAvatarIndex);

            // The map is keyed by field name, with the same spellings as FIELD_NAMES.
            setIndicesMap(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            // The cast throws ClassCastException if other is column info for a different class;
            // callers must pass a UserAlbumColumnInfo.
            final UserAlbumColumnInfo otherInfo = (UserAlbumColumnInfo) other;
            this.idIndex = otherInfo.idIndex;
            this.albumPhotoIdIndex = otherInfo.albumPhotoIdIndex;
            this.imageIdIndex = otherInfo.imageIdIndex;
            this.imageUrlIndex = otherInfo.imageUrlIndex;
            this.isAvatarIndex = otherInfo.isAvatarIndex;

            // The indices map is taken from the other instance as getIndicesMap returns it, so
            // both end up reporting the same positions.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        @Override
        public final UserAlbumColumnInfo clone() {
            // The cast relies on super.b() returning an object of this runtime class.
            return (UserAlbumColumnInfo) super.b();
        }

    }
    /**
     * Filled from context.c() in injectObjectContext and shared with the context, not built per
     * proxy.
     */
    private UserAlbumColumnInfo columnInfo;
    /**
     * Null until injectObjectContext runs; every accessor and the constructor test it before use.
     */
    private ProxyState proxyState;
    /**
     * Field names in declaration order, wrapped as unmodifiable so the static list cannot be
     * changed after class initialisation.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("id");
        fieldNames.add("albumPhotoId");
        fieldNames.add("imageId");
        fieldNames.add("imageUrl");
        fieldNames.add("isAvatar");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState can already be set here if the superclass constructor called an overridden
     * accessor, which injects it; the null check stops a second ProxyState from replacing it.
     */
    UserAlbumRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.g();
    }

    /**
     * Must run while the context holds the values for this row; copyOrUpdate fills it with
     * objectContext.a(...) just before constructing a proxy and calls objectContext.f() right
     * after.
     */
    private void injectObjectContext() {
        // The context is obtained through BaseRealm.h.get() at the moment of injection, so a proxy
        // built without a prepared context gets whatever that returns.
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (UserAlbumColumnInfo) context.c();
        this.proxyState = new ProxyState<com.syrovan.poclient.model.data.realm.UserAlbum>(com.syrovan.poclient.model.data.realm.UserAlbum.class, this);
        // Four context values are handed to proxyState in the order a, b, d, e; each is taken from
        // the context as returned.
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public long getId() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // proxyState.a().e() precedes every row read and every direct row write in this class.
        proxyState.a().e();
        // The value is read from whatever row proxyState.b() returns, at the column resolved for
        // id.
        return (long) proxyState.b().getLong(columnInfo.idIndex);
    }

    @Override
    public void setRecordIdDirect(long value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // The primary key is fixed once the object exists
        if (!proxyState.f()) {
            proxyState.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public long getAlbumPhotoId() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return (long) proxyState.b().getLong(columnInfo.albumPhotoIdIndex);
    }

    @Override
    public void setAlbumPhotoId(long value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Two write paths: when proxyState.f() is true the value goes through the table at this
        // row and is written only if proxyState.c() is also true; otherwise e() runs first and the
        // row is set directly.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                // The final true argument is passed on to the table call unchanged; the same form
                // is used by each non-id setter.
                row.getTable().a(columnInfo.albumPhotoIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.albumPhotoIdIndex, value);
        }
    }

    @Override
    public long getImageId() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return (long) proxyState.b().getLong(columnInfo.imageIdIndex);
    }

    @Override
    public void setImageId(long value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Same two-path write as setAlbumPhotoId, aimed at the imageId column.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.getTable().a(columnInfo.imageIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.imageIdIndex, value);
        }
    }

    @Override
    public String getImageUrl() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.imageUrlIndex);
    }

    @Override
    public void setImageUrl(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Same two-path write as the other setters, with a null check added in each path.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                // imageUrl is declared non-nullable in the schema, table and validation, so null
                // is rejected before any write reaches the table.
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'imageUrl' to null.");
                }
                row.getTable().a(columnInfo.imageUrlIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            // Here the null check comes after proxyState.a().e(), so e() has already run when null
            // is refused.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'imageUrl' to null.");
            }
            proxyState.b().setString(columnInfo.imageUrlIndex, value);
        }
    }

    @Override
    public boolean getIsAvatar() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return (boolean) proxyState.b().getBoolean(columnInfo.isAvatarIndex);
    }

    @Override
    public void setIsAvatar(boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Same two-path write as the other setters, for the boolean column.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.getTable().a(columnInfo.isAvatarIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setBoolean(columnInfo.isAvatarIndex, value);
        }
    }

    /**
     * Returns the existing UserAlbum schema if realmSchema.c reports one; otherwise creates it and
     * adds the five properties, so calling it twice does not add fields twice.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("UserAlbum")) {
            realmObjectSchema = realmSchema.b("UserAlbum");
            // id is the only property built with all three boolean flags true; every other
            // property sets only the last one.
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, true, true, true));
            realmObjectSchema.a(new Property("albumPhotoId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("imageId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("imageUrl", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("isAvatar", RealmFieldType.BOOLEAN, false, false, true));
        } else {
            realmObjectSchema = realmSchema.a("UserAlbum");
        }
        return realmObjectSchema;
    }

    /**
     * Creates the class_UserAlbum table with five non-nullable columns when sharedRealm.a finds no
     * such table, otherwise returns the existing table unchanged.
     */
    public static Table createTable(SharedRealm sharedRealm) {
        Table table;
        if (!sharedRealm.a("class_UserAlbum")) {
            table = sharedRealm.b("class_UserAlbum");
            table.a(RealmFieldType.INTEGER, "id", false);
            table.a(RealmFieldType.INTEGER, "albumPhotoId", false);
            table.a(RealmFieldType.INTEGER, "imageId", false);
            table.a(RealmFieldType.STRING, "imageUrl", false);
            table.a(RealmFieldType.BOOLEAN, "isAvatar", false);
            // i is applied to the id column and b to the name id; validateTable later requires
            // table.d() to equal the id column and table.j to hold for it.
            table.i(table.a("id"));
            table.b("id");
        } else {
            table = sharedRealm.b("class_UserAlbum");
        }
        return table;
    }

    /**
     * Checks an existing table field by field and returns its column info; any mismatch throws,
     * mostly RealmMigrationNeededException carrying sharedRealm.i().
     */
    public static UserAlbumColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_UserAlbum")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'UserAlbum' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_UserAlbum");
        final long columnCount = table.c();
        // Fewer than five columns always fails. With more, allowExtraColumns decides: for example
        // six columns logs a warning and continues when true, and throws when false.
        if (columnCount != 5) {
            if (columnCount < 5) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 5 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 5 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 5 but was " + columnCount);
            }
        }
        HashMap<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The name-to-type map covers every column, extras included, so later lookups find the
        // five fields by name whatever their position.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Column indices are resolved before the per-field checks, and those checks use the
        // resolved positions.
        final UserAlbumColumnInfo columnInfo = new UserAlbumColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'long' for field 'id' in existing Realm file.");
        }
        // A nullable id column with at least one null value cannot be migrated at all, so this
        // throws IllegalStateException instead of a migration exception.
        if (table.a(columnInfo.idIndex) && table.l(columnInfo.idIndex) != -1) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
        }
        // The table's primary key column, table.d(), must be the id column, and that column must
        // pass table.j.
        if (table.d() != table.a("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("albumPhotoId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'albumPhotoId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("albumPhotoId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'long' for field 'albumPhotoId' in existing Realm file.");
        }
        // For each required field, a column that table.a reports as nullable is rejected, since
        // the accessors read and write it as non-null.
        if (table.a(columnInfo.albumPhotoIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'albumPhotoId' does support null values in the existing Realm file. Use corresponding boxed type for field 'albumPhotoId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("imageId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'imageId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imageId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'long' for field 'imageId' in existing Realm file.");
        }
        if (table.a(columnInfo.imageIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'imageId' does support null values in the existing Realm file. Use corresponding boxed type for field 'imageId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("imageUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'imageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'imageUrl' in existing Realm file.");
        }
        if (table.a(columnInfo.imageUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'imageUrl' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'imageUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isAvatar")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isAvatar' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isAvatar") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'boolean' for field 'isAvatar' in existing Realm file.");
        }
        if (table.a(columnInfo.isAvatarIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isAvatar' does support null values in the existing Realm file. Use corresponding boxed type for field 'isAvatar' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Prefixes the model name with class_, the same name createTable and validateTable use.
     */
    public static String getTableName() {
        return "class_UserAlbum";
    }

    /**
     * Resolves a plain or managed object to a managed one: objects already in this Realm come back
     * unchanged, cached sources return their earlier result, and otherwise update mode either
     * updates the row matching the id or falls back to copy.
     */
    public static com.syrovan.poclient.model.data.realm.UserAlbum copyOrUpdate(Realm realm, com.syrovan.poclient.model.data.realm.UserAlbum object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object whose Realm's c differs from this Realm's c is refused outright.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A managed object whose Realm reports the same f() as this one is already stored here, so
        // no copy is made.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // The cache maps each source object to one managed result, so the same source passed twice
        // within one call chain gives one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.syrovan.poclient.model.data.realm.UserAlbum) cachedRealmObject;
        }

        com.syrovan.poclient.model.data.realm.UserAlbum realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.syrovan.poclient.model.data.realm.UserAlbum.class);
            long pkColumnIndex = table.d();
            // Looks up the row by primary key value; Table.NO_MATCH means no row has this id and
            // the call switches to copy.
            long rowIndex = table.b(pkColumnIndex, ((UserAlbumRealmProxyInterface) object).getId());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // The finally block resets the context even if the proxy constructor throws,
                    // so it is never left holding this row.
                    objectContext.a(realm, table.f(rowIndex), realm.f.a(com.syrovan.poclient.model.data.realm.UserAlbum.class), false, Collections.<String> emptyList());
                    realmObject = new UserAlbumRealmProxy();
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
            // copy gets the caller's original update flag, not canUpdate.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Returns the cached managed object if this source was already copied; otherwise creates a row
     * with the source's id and copies the other four fields through the setters.
     */
    public static com.syrovan.poclient.model.data.realm.UserAlbum copy(Realm realm, com.syrovan.poclient.model.data.realm.UserAlbum newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.syrovan.poclient.model.data.realm.UserAlbum) cachedRealmObject;
        } else {
            com.syrovan.poclient.model.data.realm.UserAlbum realmObject = realm.createObjectInternal(com.syrovan.poclient.model.data.realm.UserAlbum.class, ((UserAlbumRealmProxyInterface) newObject).getId(), false, Collections.<String>emptyList());
            // The cache entry is added before the fields are copied, so a repeated lookup of the
            // same source during the copy returns this row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((UserAlbumRealmProxyInterface) realmObject).setAlbumPhotoId(((UserAlbumRealmProxyInterface) newObject).getAlbumPhotoId());
            ((UserAlbumRealmProxyInterface) realmObject).setImageId(((UserAlbumRealmProxyInterface) newObject).getImageId());
            ((UserAlbumRealmProxyInterface) realmObject).setImageUrl(((UserAlbumRealmProxyInterface) newObject).getImageUrl());
            ((UserAlbumRealmProxyInterface) realmObject).setIsAvatar(((UserAlbumRealmProxyInterface) newObject).getIsAvatar());
            return realmObject;
        }
    }

    /**
     * Overwrites the four non-key fields of an existing managed object with the source's values;
     * id is left alone because the row was found by that id.
     */
    static com.syrovan.poclient.model.data.realm.UserAlbum update(Realm realm, com.syrovan.poclient.model.data.realm.UserAlbum realmObject, com.syrovan.poclient.model.data.realm.UserAlbum newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((UserAlbumRealmProxyInterface) realmObject).setAlbumPhotoId(((UserAlbumRealmProxyInterface) newObject).getAlbumPhotoId());
        ((UserAlbumRealmProxyInterface) realmObject).setImageId(((UserAlbumRealmProxyInterface) newObject).getImageId());
        ((UserAlbumRealmProxyInterface) realmObject).setImageUrl(((UserAlbumRealmProxyInterface) newObject).getImageUrl());
        ((UserAlbumRealmProxyInterface) realmObject).setIsAvatar(((UserAlbumRealmProxyInterface) newObject).getIsAvatar());
        return realmObject;
    }

    /**
     * Returns this proxy's state object; copyOrUpdate calls it on other objects to compare Realms.
     */
    @Override
    public ProxyState b_() {
        return proxyState;
    }

    /**
     * Combines Realm path, table name and row index with the usual 17 and 31 multipliers; the
     * index is folded as index XOR index>>>32, so row 5 contributes 5. It matches equals, since
     * both use the same three values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().getTable().i();
        long rowIndex = proxyState.b().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they share class, Realm path, table name and row index; field
     * values are never compared, so two proxies over the same row are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;;
        UserAlbumRealmProxy aUserAlbum = (UserAlbumRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aUserAlbum.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;;
        String tableName = proxyState.b().getTable().i();
        String otherTableName = aUserAlbum.proxyState.b().getTable().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;;

        if (proxyState.b().getIndex() != aUserAlbum.proxyState.b().getIndex()) return false;;

        return true;
    }

}
