/*
 * Maps a ContactRealm onto one row of the "class_ContactRealm" table, whose nine columns are id,
 * nickName, nickNameChar, identify, headImgUrl, headImgId, userId, Account and sex. Each instance
 * accessor first makes sure the ProxyState b and the column-index holder a exist. It then reads or
 * writes one column of the Row that b.b() returns, at the index stored in a. The static methods
 * describe the class in a RealmSchema, create the table, and check an existing table before its
 * column info is used. The copy methods bring an object into a Realm by overwriting the row whose
 * id matches or by obtaining a new one, and they record each source-to-result pair in the caller's
 * cache map.
 */
package io.realm;

import com.syrovan.poclient.model.data.realm.ContactRealm;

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
 * None of the overridden accessors calls the superclass version, so every read and write on an
 * instance goes to the table row at b.b().
 */
public class ContactRealmRealmProxy extends ContactRealm
    implements RealmObjectProxy, ContactRealmRealmProxyInterface {

    /**
     * Holds the table's column index for each field, one long per field: a through i stand for id,
     * nickName, nickNameChar, identify, headImgUrl, headImgId, userId, Account and sex, in that
     * order.
     */
    static final class ContactRealmColumnInfo extends ColumnInfo
        implements Cloneable {

        public long a;
        public long b;
        public long c;
        public long d;
        public long e;
        public long f;
        public long g;
        public long h;
        public long i;

        /**
         * Looks up each field by name with getValidColumnIndex against the table for the given
         * path. Each result goes both into its field and into a name-keyed map, sized for the nine
         * puts. The map is handed to setIndicesMap only after all nine are filled.
         */
        ContactRealmColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            this.a = getValidColumnIndex(path, table, "ContactRealm", "id");
            indicesMap.put("id", this.a);
            this.b = getValidColumnIndex(path, table, "ContactRealm", "nickName");
            indicesMap.put("nickName", this.b);
            this.c = getValidColumnIndex(path, table, "ContactRealm", "nickNameChar");
            indicesMap.put("nickNameChar", this.c);
            this.d = getValidColumnIndex(path, table, "ContactRealm", "identify");
            indicesMap.put("identify", this.d);
            this.e = getValidColumnIndex(path, table, "ContactRealm", "headImgUrl");
            indicesMap.put("headImgUrl", this.e);
            this.f = getValidColumnIndex(path, table, "ContactRealm", "headImgId");
            indicesMap.put("headImgId", this.f);
            this.g = getValidColumnIndex(path, table, "ContactRealm", "userId");
            indicesMap.put("userId", this.g);
            // The name keeps its capital A. It must match, case included, the column created in
            // a(SharedRealm) and the key checked in the validator.
            this.h = getValidColumnIndex(path, table, "ContactRealm", "Account");
            indicesMap.put("Account", this.h);
            this.i = getValidColumnIndex(path, table, "ContactRealm", "sex");
            indicesMap.put("sex", this.i);

            setIndicesMap(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo src) {
            // The cast throws ClassCastException for any other ColumnInfo subclass, so src must be
            // info built for this same table.
            final ContactRealmColumnInfo src1 = (ContactRealmColumnInfo) src;
            this.a = src1.a;
            this.b = src1.b;
            this.c = src1.c;
            this.d = src1.d;
            this.e = src1.e;
            this.f = src1.f;
            this.g = src1.g;
            this.h = src1.h;
            this.i = src1.i;

            // The indices map is taken from src as well, so name lookups agree with the nine
            // copied index fields.
            setIndicesMap(src1.getIndicesMap());
        }

        @Override
        public ColumnInfo b() {
            return a();
        }

        /**
         * Delegates to a() like b(). Because a() declares no checked exception, this clone cannot
         * actually throw CloneNotSupportedException, though the cast inside a() can fail with
         * ClassCastException.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return a();
        }

        public final ContactRealmColumnInfo a() {
            return (ContactRealmColumnInfo) super.b();
        }

    }
    /**
     * Column indices for this instance, taken from the thread's BaseRealm.h context in t(). Every
     * accessor passes one of its fields to the Row.
     */
    private ContactRealmColumnInfo a;
    /**
     * Null until t() runs. b.b() supplies the Row that all getters and setters use, and b.a() is
     * called before each read.
     */
    private ProxyState b;
    /**
     * The nine field names in the same order as the column fields a to i. The list is wrapped
     * unmodifiable, so add or set on it throws UnsupportedOperationException.
     */
    private static final List<String> c;
    static {
        List<String> fieldNameList = new ArrayList<String>();
        fieldNameList.add("id");
        fieldNameList.add("nickName");
        fieldNameList.add("nickNameChar");
        fieldNameList.add("identify");
        fieldNameList.add("headImgUrl");
        fieldNameList.add("headImgId");
        fieldNameList.add("userId");
        fieldNameList.add("Account");
        fieldNameList.add("sex");
        c = Collections.unmodifiableList(fieldNameList);
    }

    /**
     * a and b have no initializers, so if ContactRealm's constructor calls an overridden accessor,
     * the t() that call triggers is not undone afterwards. The null test here then avoids building
     * a second ProxyState.
     */
    ContactRealmRealmProxy() {
        if (b == null) {
            t();
        }
        b.g();
    }

    /**
     * Reads everything from the context returned by BaseRealm.h.get(), so it must run while that
     * context holds this object's values. The copy method a(Realm, ...) constructs a proxy only
     * between objectContext.a(...) and objectContext.f() on that same context.
     */
    private void t() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.a = (ContactRealmColumnInfo) context.c();

        // The ProxyState is typed to ContactRealm and bound to this instance before the four
        // context values are passed to it.
        b = new ProxyState<ContactRealm>(ContactRealm.class, this);
        b.a(context.a());
        b.a(context.b());
        b.a(context.d());
        b.a(context.e());
    }

    /**
     * Tests isNull before calling getLong, so a null id comes back as null rather than as a
     * number. Otherwise the long is boxed into a Long.
     */
    @Override
    @SuppressWarnings("cast")
    public Long j() {
        if (b == null) {
            t();
        }
        // Every getter makes this call on b.a() before touching the Row, and every setter makes it
        // on its non-b.f() path.
        b.a().e();
        if (b.b().isNull(a.a)) {
            return null;
        }
        return (Long) b.b().getLong(a.a);
    }

    /**
     * The value is never stored. When b.f() is true the method returns without writing; otherwise
     * it calls b.a().e() and then always throws, so an existing proxy's id cannot be replaced
     * through this setter.
     */
    @Override
    public void b(Long value) {
        if (b == null) {
            t();
        }
        if (!b.f()) {
            // Primary Key
            b.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Returns the stored nickName. The validator requires this column not to be nullable, and
     * h(String) refuses null before writing.
     */
    @Override
    public String k() {
        if (b == null) {
            t();
        }
        b.a().e();
        return (java.lang.String) b.b().getString(a.b);
    }

    /**
     * There are three outcomes. If b.f() and b.c() are both true, the value goes through the row's
     * Table with a(column, rowIndex, value, true). If b.f() is true but b.c() is false, nothing is
     * written and null is not rejected. Otherwise b.a().e() runs and Row.setString writes the
     * value. Both writing paths throw IllegalArgumentException on null before any write.
     */
    @Override
    public void h(String value) {
        if (b == null) {
            t();
        }
        if (b.f()) {
            if (b.c()) {
                Row row = b.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'nickName' to null.");
                }
                row.getTable().a(a.b, row.getIndex(), value, true);
            }
        } else {
            b.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'nickName' to null.");
            }
            b.b().setString(a.b, value);
        }
    }

    /**
     * Reads nickNameChar, which may come back null because it is the one nullable string column.
     */
    @Override
    public String l() {
        if (b == null) {
            t();
        }
        b.a().e();
        return (java.lang.String) b.b().getString(a.c);
    }

    /**
     * Unlike the other string setters, null is accepted here. It is written with the
     * three-argument Table.a(column, rowIndex, true) or with Row.setNull, matching the nullable
     * flag this column gets in a(SharedRealm) and the nullable check in the validator.
     */
    @Override
    public void i(String value) {
        if (b == null) {
            t();
        }
        if (b.f()) {
            if (b.c()) {
                Row row = b.b();
                if (value == null) {
                    row.getTable().a(a.c, row.getIndex(), true);
                } else {
                    row.getTable().a(a.c, row.getIndex(), value, true);
                }
            }
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.c);
            } else {
                b.b().setString(a.c, value);
            }
        }
    }

    /**
     * Reads identify; the validator requires this column not to be nullable.
     */
    @Override
    public String m() {
        if (b == null) {
            t();
        }
        b.a().e();
        return (java.lang.String) b.b().getString(a.d);
    }

    /**
     * Follows the same three outcomes as h(String) for the identify column. Null is rejected only
     * on the two writing paths.
     */
    @Override
    public void j(String value) {
        if (b == null) {
            t();
        }
        if (b.f()) {
            if (b.c()) {
                Row row = b.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identify' to null.");
                }
                row.getTable().a(a.d, row.getIndex(), value, true);
            }
        } else {
            b.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'identify' to null.");
            }
            b.b().setString(a.d, value);
        }
    }

    /**
     * Reads headImgUrl; the validator requires this column not to be nullable.
     */
    @Override
    public String n() {
        if (b == null) {
            t();
        }
        b.a().e();
        return (java.lang.String) b.b().getString(a.e);
    }

    /**
     * Follows the same three outcomes as h(String) for headImgUrl.
     */
    @Override
    public void k(String value) {
        if (b == null) {
            t();
        }
        if (b.f()) {
            if (b.c()) {
                Row row = b.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'headImgUrl' to null.");
                }
                row.getTable().a(a.e, row.getIndex(), value, true);
            }
        } else {
            b.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'headImgUrl' to null.");
            }
            b.b().setString(a.e, value);
        }
    }

    /**
     * The stored value is a long narrowed with (int), so only its low 32 bits come back. For
     * example, a stored 4294967297 reads as 1.
     */
    @Override
    public int o() {
        if (b == null) {
            t();
        }
        b.a().e();
        return (int) b.b().getLong(a.f);
    }

    /**
     * Takes a primitive, so there is no null check. The int widens to long both for setLong and
     * for the Table call.
     */
    @Override
    public void b(int value) {
        if (b == null) {
            t();
        }
        if (b.f()) {
            if (b.c()) {
                Row row = b.b();
                row.getTable().a(a.f, row.getIndex(), value, true);
            }
        } else {
            b.a().e();
            b.b().setLong(a.f, value);
        }
    }

    /**
     * Reads userId; the validator requires this column not to be nullable.
     */
    @Override
    public String p() {
        if (b == null) {
            t();
        }
        b.a().e();
        return (java.lang.String) b.b().getString(a.g);
    }

    /**
     * Follows the same three outcomes as h(String) for userId.
     */
    @Override
    public void l(String value) {
        if (b == null) {
            t();
        }
        if (b.f()) {
            if (b.c()) {
                Row row = b.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
                }
                row.getTable().a(a.g, row.getIndex(), value, true);
            }
        } else {
            b.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
            }
            b.b().setString(a.g, value);
        }
    }

    /**
     * Reads Account; the validator requires this column not to be nullable.
     */
    @Override
    public String q() {
        if (b == null) {
            t();
        }
        b.a().e();
        return (java.lang.String) b.b().getString(a.h);
    }

    /**
     * Follows the same three outcomes as h(String) for Account.
     */
    @Override
    public void m(String value) {
        if (b == null) {
            t();
        }
        if (b.f()) {
            if (b.c()) {
                Row row = b.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'Account' to null.");
                }
                row.getTable().a(a.h, row.getIndex(), value, true);
            }
        } else {
            b.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'Account' to null.");
            }
            b.b().setString(a.h, value);
        }
    }

    /**
     * Reads sex, stored as a String; the validator requires this column not to be nullable.
     */
    @Override
    public String r() {
        if (b == null) {
            t();
        }
        b.a().e();
        return (java.lang.String) b.b().getString(a.i);
    }

    /**
     * Follows the same three outcomes as h(String) for sex.
     */
    @Override
    public void n(String value) {
        if (b == null) {
            t();
        }
        if (b.f()) {
            if (b.c()) {
                Row row = b.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sex' to null.");
                }
                row.getTable().a(a.i, row.getIndex(), value, true);
            }
        } else {
            b.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sex' to null.");
            }
            b.b().setString(a.i, value);
        }
    }

    /**
     * Adds the class to the schema with nine properties when realmSchema.c reports it absent;
     * otherwise returns the existing entry from realmSchema.a. The last Property flag is false
     * only for id and nickNameChar, the two columns the validator requires to accept null.
     */
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        if (!realmSchema.c("ContactRealm")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("ContactRealm");
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, true, true, false));
            realmObjectSchema.a(new Property("nickName", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("nickNameChar", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("identify", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("headImgUrl", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("headImgId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("userId", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("Account", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("sex", RealmFieldType.STRING, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.a("ContactRealm");
    }

    /**
     * Creates the table only when sharedRealm.a reports it absent. Both branches end by returning
     * the result of sharedRealm.b for the same name, so calling this a second time adds no
     * columns.
     */
    public static Table a(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_ContactRealm")) {
            Table table = sharedRealm.b("class_ContactRealm");
            // The boolean is true only for id and nickNameChar, the columns the validator later
            // requires to support null values.
            table.a(RealmFieldType.INTEGER, "id", true);
            table.a(RealmFieldType.STRING, "nickName", false);
            table.a(RealmFieldType.STRING, "nickNameChar", true);
            table.a(RealmFieldType.STRING, "identify", false);
            table.a(RealmFieldType.STRING, "headImgUrl", false);
            table.a(RealmFieldType.INTEGER, "headImgId", false);
            table.a(RealmFieldType.STRING, "userId", false);
            table.a(RealmFieldType.STRING, "Account", false);
            table.a(RealmFieldType.STRING, "sex", false);
            // The id column's index from table.a("id") goes to table.i, and its name to table.b.
            // The validator later compares table.d() with this same index and tests table.j() on
            // it.
            table.i(table.a("id"));
            table.b("id");
            return table;
        }
        return sharedRealm.b("class_ContactRealm");
    }

    /**
     * Checks an existing table before handing out its column indices. Each check throws
     * RealmMigrationNeededException with the path from sharedRealm.i(), and they run in a fixed
     * order, so only the first mismatch is reported.
     */
    public static ContactRealmColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_ContactRealm")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'ContactRealm' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_ContactRealm");
        final long columnCount = table.c();
        // Exactly nine columns pass silently. With fewer, for example 8, the method always throws.
        // With more, for example 10, it only logs through RealmLog.b when allowExtraColumns is
        // true and throws when it is false.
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
        // Maps every column name to its type, extra columns included, so each field below can be
        // tested by name regardless of its position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the per-field checks, because the nullability tests below need its column
        // indices.
        final ContactRealmColumnInfo columnInfo = new ContactRealmColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Long' for field 'id' in existing Realm file.");
        }
        // The id column is the exception to the rule below: it must support null values, so a
        // non-nullable id column fails here.
        if (!table.a(columnInfo.a)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // table.d() must equal the id column's index, the same index that a(SharedRealm) passes to
        // table.i.
        if (table.d() != table.a("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("nickName")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'nickName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nickName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'nickName' in existing Realm file.");
        }
        // For the required columns the test is reversed: a column that supports null values fails.
        if (table.a(columnInfo.b)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'nickName' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'nickName' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("nickNameChar")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'nickNameChar' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nickNameChar") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'nickNameChar' in existing Realm file.");
        }
        // nickNameChar must support null, matching the setter i(String), which writes null instead
        // of rejecting it.
        if (!table.a(columnInfo.c)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'nickNameChar' is required. Either set @Required to field 'nickNameChar' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("identify")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'identify' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("identify") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'identify' in existing Realm file.");
        }
        if (table.a(columnInfo.d)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'identify' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'identify' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("headImgUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'headImgUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("headImgUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'headImgUrl' in existing Realm file.");
        }
        if (table.a(columnInfo.e)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'headImgUrl' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'headImgUrl' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("headImgId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'headImgId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("headImgId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'headImgId' in existing Realm file.");
        }
        // headImgId backs the primitive int accessors, so it must not support null values.
        if (table.a(columnInfo.f)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'headImgId' does support null values in the existing Realm file. Use corresponding boxed type for field 'headImgId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("userId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'userId' in existing Realm file.");
        }
        if (table.a(columnInfo.g)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'userId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'userId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("Account")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'Account' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Account") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'Account' in existing Realm file.");
        }
        if (table.a(columnInfo.h)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'Account' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'Account' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("sex")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'sex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sex") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'sex' in existing Realm file.");
        }
        if (table.a(columnInfo.i)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'sex' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'sex' or migrate using RealmObjectSchema.setNullable().");
        }

        // Returned only after all nine fields pass their presence, type and nullability checks.
        return columnInfo;
    }

    /**
     * The table name shared by a(SharedRealm), the validator and realm table lookups for
     * ContactRealm.
     */
    public static String s() {
        return "class_ContactRealm";
    }

    /**
     * Returns the object itself when it already belongs to a Realm whose f() equals this realm's.
     * Otherwise it returns a cached result when one exists. If update is true and a row with the
     * same id exists, that row is overwritten; in every other case the work falls to b(...).
     */
    @SuppressWarnings("cast")
    public static ContactRealm a(Realm realm, ContactRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Compares the c field of the object's Realm with realm.c and throws
        // IllegalArgumentException on a mismatch. This check runs before the same-Realm shortcut
        // below.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // The cache is keyed by the source object, so copying the same source twice in one
        // operation yields the same result.
        Object realmObject = cache.get(object);
        if (realmObject != null) {
            return (ContactRealm) realmObject;
        }

        ContactRealm realmObject2 = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ContactRealm.class);
            long pkColumnIndex = table.d();
            long rowIndex;
            Number value = ((ContactRealmRealmProxyInterface) object).j();
            // A null id is looked up with table.l, and any other id with table.b on its long
            // value. Both return the row index, or -1 when no row matches.
            if (value == null) {
                rowIndex = table.l(pkColumnIndex);
            } else {
                rowIndex = table.b(pkColumnIndex, value.longValue());
            }
            // -1 means no row with this primary key exists yet
            if (rowIndex != -1L) {
                // The proxy is constructed between objectContext.a(...) and objectContext.f()
                // because its constructor's t() reads this same context. The finally block runs
                // f() even if construction throws.
                try {
                    objectContext.a(realm, table.f(rowIndex), realm.f.a(ContactRealm.class), false, Collections.<String> emptyList());
                    realmObject2 = new ContactRealmRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject2);
                } finally {
                    objectContext.f();
                }
            } else {
                // With no matching row, the new-object path is taken even though update was
                // requested.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return a(realm, realmObject2, object, cache);
        } else {
            return b(realm, object, update, cache);
        }
    }

    /**
     * Returns a cached result if one exists; otherwise obtains a new managed object for the
     * source's id and copies the eight other fields through the setters. Those setters' rules
     * apply, so a source with a null nickName makes this throw IllegalArgumentException after the
     * new object has already been obtained and cached.
     */
    public static ContactRealm b(Realm realm, ContactRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        Object realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (ContactRealm) realmObject;
        }

        ContactRealm realmObject2 = realm.createObjectInternal(ContactRealm.class, ((ContactRealmRealmProxyInterface) newObject).j(), false, Collections.<String>emptyList());
        // The cache entry is stored before the field copies, so a failing setter still leaves this
        // source mapped to the new object.
        cache.put(newObject, (RealmObjectProxy) realmObject2);
        ((ContactRealmRealmProxyInterface) realmObject2).h(((ContactRealmRealmProxyInterface) newObject).k());
        ((ContactRealmRealmProxyInterface) realmObject2).i(((ContactRealmRealmProxyInterface) newObject).l());
        ((ContactRealmRealmProxyInterface) realmObject2).j(((ContactRealmRealmProxyInterface) newObject).m());
        ((ContactRealmRealmProxyInterface) realmObject2).k(((ContactRealmRealmProxyInterface) newObject).n());
        ((ContactRealmRealmProxyInterface) realmObject2).b(((ContactRealmRealmProxyInterface) newObject).o());
        ((ContactRealmRealmProxyInterface) realmObject2).l(((ContactRealmRealmProxyInterface) newObject).p());
        ((ContactRealmRealmProxyInterface) realmObject2).m(((ContactRealmRealmProxyInterface) newObject).q());
        ((ContactRealmRealmProxyInterface) realmObject2).n(((ContactRealmRealmProxyInterface) newObject).r());
        return realmObject2;
    }

    /**
     * Overwrites the eight non-id fields of realmObject with newObject's values and leaves id
     * untouched, since the id setter cannot change it. The same null rules as in b(...) apply, so
     * a null required field throws partway through, after earlier fields have already been
     * written.
     */
    static ContactRealm a(Realm realm, ContactRealm realmObject, ContactRealm newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((ContactRealmRealmProxyInterface) realmObject).h(((ContactRealmRealmProxyInterface) newObject).k());
        ((ContactRealmRealmProxyInterface) realmObject).i(((ContactRealmRealmProxyInterface) newObject).l());
        ((ContactRealmRealmProxyInterface) realmObject).j(((ContactRealmRealmProxyInterface) newObject).m());
        ((ContactRealmRealmProxyInterface) realmObject).k(((ContactRealmRealmProxyInterface) newObject).n());
        ((ContactRealmRealmProxyInterface) realmObject).b(((ContactRealmRealmProxyInterface) newObject).o());
        ((ContactRealmRealmProxyInterface) realmObject).l(((ContactRealmRealmProxyInterface) newObject).p());
        ((ContactRealmRealmProxyInterface) realmObject).m(((ContactRealmRealmProxyInterface) newObject).q());
        ((ContactRealmRealmProxyInterface) realmObject).n(((ContactRealmRealmProxyInterface) newObject).r());
        return realmObject;
    }

    /**
     * Hands out the ProxyState. It is non-null on any constructed instance because the constructor
     * calls t() when b is null.
     */
    @Override
    public ProxyState b_() {
        return b;
    }

    /**
     * Combines the value from b.a().f(), the table name and the row index with the usual 17/31
     * scheme. Proxies on the same row of the same table therefore hash alike, matching equals. The
     * row index is folded as rowIndex ^ (rowIndex >>> 32), so row 5 contributes 5.
     */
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() must match exactly, so an instance of a subclass or a plain ContactRealm is
        // never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        ContactRealmRealmProxy aContactRealm = (ContactRealmRealmProxy)o;

        String realmName = b.a().f();
        String otherRealmName = aContactRealm.b.a().f();
        // A null name on both sides counts as equal; a null on only one side does not.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = b.b().getTable().i();
        String otherTableName = aContactRealm.b.b().getTable().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two distinct proxy instances are equal when they point at the same row index of the same
        // table under the same f() value.
        if (b.b().getIndex() != aContactRealm.b.b().getIndex()) return false;

        return true;
    }

}
