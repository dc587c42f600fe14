/*
 * Maps the UserInfo model onto a stored table row: each getter and setter reads or writes one
 * column of the row held by proxyState, using column indices kept in a UserInfoColumnInfo. Static
 * helpers build the UserInfo object schema and the class_UserInfo table, and check an existing
 * table against the 21 expected columns. Other static helpers copy plain UserInfo objects into a
 * Realm, either as new rows or as updates to the row with the same id. A proxy takes its column
 * info and proxy state from the context returned by BaseRealm.h.get(), so that context must be
 * filled before the constructor runs, as the copy path does. Equality and hashing both rest on the
 * Realm path, the table name and the row index.
 */
package io.realm;

import com.syrovan.poclient.model.data.realm.UserInfo;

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
 * Overrides the accessor methods so that each call reads or writes a column of the row held by
 * proxyState, not a Java field.
 */
public class UserInfoRealmProxy extends UserInfo
    implements RealmObjectProxy, UserInfoRealmProxyInterface {

    /**
     * Holds one column index per UserInfo field, resolved by name against a given table, so
     * accessors can address columns without looking up names. Instances are copied through a(),
     * b() or clone(), and are overwritten in place by copyColumnInfoFrom.
     */
    static final class UserInfoColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each of the 21 index fields below holds the position of the column with the matching
         * name, as returned by getValidColumnIndex. They are public and non-final so that
         * copyColumnInfoFrom can overwrite them.
         */
        public long idIndex;
        public long userIdIndex;
        public long identifyIndex;
        public long avatarIdIndex;
        public long avatarUrlIndex;
        public long nickNameIndex;
        public long nickNameCharIndex;
        public long sexIndex;
        public long signIndex;
        public long birthdayIndex;
        public long constellationIndex;
        public long provinceIdIndex;
        public long provinceIndex;
        public long cityIdIndex;
        public long cityIndex;
        public long areaIdIndex;
        public long areaIndex;
        public long imUserNameIndex;
        public long imUserPswIndex;
        public long friendUpdateTimeIndex;
        public long haveBindedWeChatIndex;

        /**
         * Looks up each of the 21 columns by name in the given table, passing path and the fixed
         * class name UserInfo to every lookup. Each index is stored both in its own field and in a
         * map keyed by the field name.
         */
        UserInfoColumnInfo(String path, Table table) {
            // With the default 0.75 load factor, an initial capacity of 21 gives a HashMap table
            // of 32 slots and a resize threshold of 24, so adding all 21 entries never triggers a
            // resize.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(21);
            this.idIndex = getValidColumnIndex(path, table, "UserInfo", "id");
            indicesMap.put("id", this.idIndex);
            this.userIdIndex = getValidColumnIndex(path, table, "UserInfo", "userId");
            indicesMap.put("userId", this.userIdIndex);
            this.identifyIndex = getValidColumnIndex(path, table, "UserInfo", "identify");
            indicesMap.put("identify", this.identifyIndex);
            this.avatarIdIndex = getValidColumnIndex(path, table, "UserInfo", "avatarId");
            indicesMap.put("avatarId", this.avatarIdIndex);
            this.avatarUrlIndex = getValidColumnIndex(path, table, "UserInfo", "avatarUrl");
            indicesMap.put("avatarUrl", this.avatarUrlIndex);
            this.nickNameIndex = getValidColumnIndex(path, table, "UserInfo", "nickName");
            indicesMap.put("nickName", this.nickNameIndex);
            this.nickNameCharIndex = getValidColumnIndex(path, table, "UserInfo", "nickNameChar");
            indicesMap.put("nickNameChar", this.nickNameCharIndex);
            this.sexIndex = getValidColumnIndex(path, table, "UserInfo", "sex");
            indicesMap.put("sex", this.sexIndex);
            this.signIndex = getValidColumnIndex(path, table, "UserInfo", "sign");
            indicesMap.put("sign", this.signIndex);
            this.birthdayIndex = getValidColumnIndex(path, table, "UserInfo", "birthday");
            indicesMap.put("birthday", this.birthdayIndex);
            this.constellationIndex = getValidColumnIndex(path, table, "UserInfo", "constellation");
            indicesMap.put("constellation", this.constellationIndex);
            this.provinceIdIndex = getValidColumnIndex(path, table, "UserInfo", "provinceId");
            indicesMap.put("provinceId", this.provinceIdIndex);
            this.provinceIndex = getValidColumnIndex(path, table, "UserInfo", "province");
            indicesMap.put("province", this.provinceIndex);
            this.cityIdIndex = getValidColumnIndex(path, table, "UserInfo", "cityId");
            indicesMap.put("cityId", this.cityIdIndex);
            this.cityIndex = getValidColumnIndex(path, table, "UserInfo", "city");
            indicesMap.put("city", this.cityIndex);
            this.areaIdIndex = getValidColumnIndex(path, table, "UserInfo", "areaId");
            indicesMap.put("areaId", this.areaIdIndex);
            this.areaIndex = getValidColumnIndex(path, table, "UserInfo", "area");
            indicesMap.put("area", this.areaIndex);
            this.imUserNameIndex = getValidColumnIndex(path, table, "UserInfo", "imUserName");
            indicesMap.put("imUserName", this.imUserNameIndex);
            this.imUserPswIndex = getValidColumnIndex(path, table, "UserInfo", "imUserPsw");
            indicesMap.put("imUserPsw", this.imUserPswIndex);
            this.friendUpdateTimeIndex = getValidColumnIndex(path, table, "UserInfo", "friendUpdateTime");
            indicesMap.put("friendUpdateTime", this.friendUpdateTimeIndex);
            this.haveBindedWeChatIndex = getValidColumnIndex(path, table, "UserInfo", "haveBindedWeChat");
            indicesMap.put("haveBindedWeChat", this.haveBindedWeChatIndex);

            // Called once, after all 21 puts, so the registered map holds every field name; moving
            // the call earlier would register a partial map.
            setIndicesMap(indicesMap);
        }

        /**
         * Overrides the base copy method by delegating to a(), so callers get a UserInfoColumnInfo
         * without having to cast.
         */
        @Override
        public ColumnInfo b() {
            return a();
        }

        /**
         * clone() also goes through a(), so clone() and b() yield the same kind of copy.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return a();
        }

        /**
         * Overwrites this instance in place with the 21 indices and the indices map of src, so
         * every holder of this reference sees the new values.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo src) {
            // src must be a UserInfoColumnInfo; any other ColumnInfo subclass fails here with
            // ClassCastException, before any field has been changed.
            final UserInfoColumnInfo srcCast = (UserInfoColumnInfo) src;
            this.idIndex = srcCast.idIndex;
            this.userIdIndex = srcCast.userIdIndex;
            this.identifyIndex = srcCast.identifyIndex;
            this.avatarIdIndex = srcCast.avatarIdIndex;
            this.avatarUrlIndex = srcCast.avatarUrlIndex;
            this.nickNameIndex = srcCast.nickNameIndex;
            this.nickNameCharIndex = srcCast.nickNameCharIndex;
            this.sexIndex = srcCast.sexIndex;
            this.signIndex = srcCast.signIndex;
            this.birthdayIndex = srcCast.birthdayIndex;
            this.constellationIndex = srcCast.constellationIndex;
            this.provinceIdIndex = srcCast.provinceIdIndex;
            this.provinceIndex = srcCast.provinceIndex;
            this.cityIdIndex = srcCast.cityIdIndex;
            this.cityIndex = srcCast.cityIndex;
            this.areaIdIndex = srcCast.areaIdIndex;
            this.areaIndex = srcCast.areaIndex;
            this.imUserNameIndex = srcCast.imUserNameIndex;
            this.imUserPswIndex = srcCast.imUserPswIndex;
            this.friendUpdateTimeIndex = srcCast.friendUpdateTimeIndex;
            this.haveBindedWeChatIndex = srcCast.haveBindedWeChatIndex;

            // The map is taken from src through getIndicesMap and set after the fields, so the
            // fields and the map both come from the same source.
            setIndicesMap(srcCast.getIndicesMap());
        }

        // Returns a copy of this column info.
        public final UserInfoColumnInfo a() {
            // Calls super.b() and not b(), because b() itself returns a(): an unqualified call
            // would recurse until the stack overflows. The cast requires the base copy to return
            // an object of this class.
            return (UserInfoColumnInfo) super.b();
        }

    }
    /**
     * Column indices for the table this proxy reads. initialize() sets them from the shared
     * context, and every accessor uses them.
     */
    private UserInfoColumnInfo columnInfo;
    /**
     * Ties this proxy to its Realm and row. It is null until initialize() runs, which is why every
     * accessor checks it first.
     */
    private ProxyState<UserInfo> proxyState;
    /**
     * The 21 field names, in the same order that the schema and table builders below use.
     */
    private static final List<String> fieldNames;
    static {
        List<String> fieldNamesTmp = new ArrayList<String>();
        fieldNamesTmp.add("id");
        fieldNamesTmp.add("userId");
        fieldNamesTmp.add("identify");
        fieldNamesTmp.add("avatarId");
        fieldNamesTmp.add("avatarUrl");
        fieldNamesTmp.add("nickName");
        fieldNamesTmp.add("nickNameChar");
        fieldNamesTmp.add("sex");
        fieldNamesTmp.add("sign");
        fieldNamesTmp.add("birthday");
        fieldNamesTmp.add("constellation");
        fieldNamesTmp.add("provinceId");
        fieldNamesTmp.add("province");
        fieldNamesTmp.add("cityId");
        fieldNamesTmp.add("city");
        fieldNamesTmp.add("areaId");
        fieldNamesTmp.add("area");
        fieldNamesTmp.add("imUserName");
        fieldNamesTmp.add("imUserPsw");
        fieldNamesTmp.add("friendUpdateTime");
        fieldNamesTmp.add("haveBindedWeChat");
        // The unmodifiable view makes add, remove or set on fieldNames throw
        // UnsupportedOperationException. fieldNamesTmp is not reachable anywhere else, so the list
        // cannot change after class initialization.
        fieldNames = Collections.unmodifiableList(fieldNamesTmp);
    }

    /**
     * Package-private, so instances are created only from within io.realm. The copy path below
     * creates one only after filling the shared context that initialize() reads.
     */
    UserInfoRealmProxy() {
        // proxyState has no field initializer, so Java does not reset it after super() returns. If
        // an overridden accessor ran during the UserInfo constructor and already called
        // initialize(), that state is kept and not built a second time.
        if (proxyState == null) {
            initialize();
        }
        // Runs only once proxyState exists, whichever path created it.
        proxyState.g();
    }

    /**
     * Takes everything from the context returned by BaseRealm.h.get(): the column info from c(),
     * and four more values passed to proxyState through its a(...) overloads. The context must
     * already be filled for this object when this runs.
     */
    private void initialize() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        // The cast needs the context's column info to be a UserInfoColumnInfo; a context prepared
        // for another model class fails here with ClassCastException.
        this.columnInfo = (UserInfoColumnInfo) context.c();
        // The proxy state is built around this instance and the UserInfo class before the four
        // values are set on it, since each following a(...) call is made on that new object.
        this.proxyState = new ProxyState<UserInfo>(UserInfo.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Reads the id column. There is no setter for id in this class; the value is supplied when the
     * row is created in b().
     */
    @Override
    public int q() {

        if (proxyState == null) {
            initialize();
        }
        // Every getter follows this order: make sure proxyState exists, call proxyState.a().e(),
        // then read the row returned by proxyState.b().
        proxyState.a().e();
        // The stored long is narrowed to int by dropping its high 32 bits, so a stored 4294967297
        // would read as 1.
        return (int) proxyState.b().getLong(columnInfo.idIndex);
    }

    /**
     * Reads the userId column, narrowed to int in the same way as q().
     */
    @Override
    public int r() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return (int) proxyState.b().getLong(columnInfo.userIdIndex);
    }

    /**
     * Writes userId along one of two paths. When proxyState.f() is true, the write happens only if
     * proxyState.c() is also true; it goes through the row's table with the column index, the row
     * index, the value and a true flag. If c() is false, the value is dropped without any error.
     */
    @Override
    public void c(int value) {

        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.getTable().a(columnInfo.userIdIndex, row.getIndex(), value, true);
            }
        } else {
            // In the direct path, proxyState.a().e() runs before the row is touched, matching the
            // order used in the getters.
            proxyState.a().e();
            // The int is widened to long without loss, so r() returns exactly the value written
            // here.
            proxyState.b().setLong(columnInfo.userIdIndex, value);
        }
    }

    /**
     * Reads the identify column as a String. The validator rejects a nullable identify column, so
     * this column is set up as non-null.
     */
    @Override
    public String s() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.identifyIndex);
    }

    /**
     * Writes identify, which does not accept null. A null value throws IllegalArgumentException in
     * both paths, but in the f() path only when c() is true; when c() is false, nothing is checked
     * or written.
     */
    @Override
    public void o(String value) {

        if (proxyState == null) {
            initialize();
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
            // proxyState.a().e() runs before the null check, so it still runs when a null value
            // then throws.
            proxyState.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'identify' to null.");
            }
            proxyState.b().setString(columnInfo.identifyIndex, value);
        }
    }

    /**
     * Reads avatarId, narrowed to int like q().
     */
    @Override
    public int t() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return (int) proxyState.b().getLong(columnInfo.avatarIdIndex);
    }

    /**
     * Writes avatarId along the same two paths as c(int); an int needs no range check before
     * setLong.
     */
    @Override
    public void d(int value) {

        if (proxyState == null) {
            initialize();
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

    /**
     * Reads avatarUrl, one of the six nullable string columns, so null is a valid result here.
     */
    @Override
    public String u() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.avatarUrlIndex);
    }

    /**
     * Writes avatarUrl, which accepts null: a null clears the column instead of throwing. In the
     * f() path, null goes to the three-argument table.a overload and a string to the four-argument
     * one. In the direct path, setNull and setString split the same way.
     */
    @Override
    public void p(String value) {

        if (proxyState == null) {
            initialize();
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

    /**
     * Reads nickName, a non-null string column.
     */
    @Override
    public String v() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.nickNameIndex);
    }

    /**
     * Writes nickName with the non-null rule of o(String): a null throws IllegalArgumentException
     * naming the field, except in the f() path when c() is false.
     */
    @Override
    public void q(String value) {

        if (proxyState == null) {
            initialize();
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

    /**
     * Reads nickNameChar as stored; nothing in this class limits its length.
     */
    @Override
    public String w() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.nickNameCharIndex);
    }

    /**
     * Writes nickNameChar. The value is stored as given, with no length check, and null is
     * rejected as it is for nickName.
     */
    @Override
    public void r(String value) {

        if (proxyState == null) {
            initialize();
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

    /**
     * Reads sex as a String; this class enforces no set of allowed values.
     */
    @Override
    public String x() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.sexIndex);
    }

    /**
     * Writes sex. Any non-null string is accepted, and null throws IllegalArgumentException under
     * the same path rules as o(String).
     */
    @Override
    public void s(String value) {

        if (proxyState == null) {
            initialize();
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

    /**
     * Reads sign, which may be null.
     */
    @Override
    public String y() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.signIndex);
    }

    /**
     * Writes sign; a null clears it through the nullable paths described at p(String).
     */
    @Override
    public void t(String value) {

        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.signIndex, row.getIndex(), true);
                } else {
                    row.getTable().a(columnInfo.signIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.signIndex);
            } else {
                proxyState.b().setString(columnInfo.signIndex, value);
            }
        }
    }

    /**
     * Reads birthday as text; no date parsing or format check happens here.
     */
    @Override
    public String z() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.birthdayIndex);
    }

    /**
     * Writes birthday as raw text. Null is rejected, but any non-null string is stored unchanged,
     * with no format check.
     */
    @Override
    public void u(String value) {

        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'birthday' to null.");
                }
                row.getTable().a(columnInfo.birthdayIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'birthday' to null.");
            }
            proxyState.b().setString(columnInfo.birthdayIndex, value);
        }
    }

    /**
     * Reads constellation, a non-null string column.
     */
    @Override
    public String A() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.constellationIndex);
    }

    /**
     * Writes constellation. In the f() path a null throws before anything is written; in the
     * direct path it throws after proxyState.a().e() has run.
     */
    @Override
    public void v(String value) {

        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'constellation' to null.");
                }
                row.getTable().a(columnInfo.constellationIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'constellation' to null.");
            }
            proxyState.b().setString(columnInfo.constellationIndex, value);
        }
    }

    /**
     * Reads provinceId, narrowed to int like q().
     */
    @Override
    public int B() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return (int) proxyState.b().getLong(columnInfo.provinceIdIndex);
    }

    /**
     * Writes provinceId along the two integer paths of c(int).
     */
    @Override
    public void e(int value) {

        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.getTable().a(columnInfo.provinceIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.provinceIdIndex, value);
        }
    }

    /**
     * Reads province. It may be null even when provinceId holds a value, because the two columns
     * are written independently.
     */
    @Override
    public String C() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.provinceIndex);
    }

    /**
     * Writes province. A null clears the column, and nothing here keeps it in step with
     * provinceId.
     */
    @Override
    public void w(String value) {

        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.provinceIndex, row.getIndex(), true);
                } else {
                    row.getTable().a(columnInfo.provinceIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.provinceIndex);
            } else {
                proxyState.b().setString(columnInfo.provinceIndex, value);
            }
        }
    }

    /**
     * Reads cityId, narrowed to int like the other integer getters.
     */
    @Override
    public int D() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return (int) proxyState.b().getLong(columnInfo.cityIdIndex);
    }

    /**
     * Writes cityId. It is separate from the city text column and is set without reference to it.
     */
    @Override
    public void f(int value) {

        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.getTable().a(columnInfo.cityIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.cityIdIndex, value);
        }
    }

    /**
     * Reads city, a nullable string column.
     */
    @Override
    public String E() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.cityIndex);
    }

    /**
     * Writes city under the nullable-string rules of p(String).
     */
    @Override
    public void x(String value) {

        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.cityIndex, row.getIndex(), true);
                } else {
                    row.getTable().a(columnInfo.cityIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.cityIndex);
            } else {
                proxyState.b().setString(columnInfo.cityIndex, value);
            }
        }
    }

    /**
     * Reads areaId, narrowed to int.
     */
    @Override
    public int F() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return (int) proxyState.b().getLong(columnInfo.areaIdIndex);
    }

    /**
     * Writes areaId along the two integer paths; the area text column is not touched.
     */
    @Override
    public void g(int value) {

        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.getTable().a(columnInfo.areaIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.areaIdIndex, value);
        }
    }

    /**
     * Reads area, which may be null.
     */
    @Override
    public String G() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.areaIndex);
    }

    /**
     * Writes area; a null clears the column instead of throwing.
     */
    @Override
    public void y(String value) {

        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.areaIndex, row.getIndex(), true);
                } else {
                    row.getTable().a(columnInfo.areaIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.areaIndex);
            } else {
                proxyState.b().setString(columnInfo.areaIndex, value);
            }
        }
    }

    /**
     * Reads imUserName, a non-null string column.
     */
    @Override
    public String H() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.imUserNameIndex);
    }

    /**
     * Writes imUserName; a null throws IllegalArgumentException under the same path rules as the
     * other required strings.
     */
    @Override
    public void z(String value) {

        if (proxyState == null) {
            initialize();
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
     * Reads imUserPsw exactly as stored; this class applies no transformation to it.
     */
    @Override
    public String I() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.imUserPswIndex);
    }

    /**
     * Writes imUserPsw exactly as given; null is rejected like the other required strings.
     */
    @Override
    public void A(String value) {

        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'imUserPsw' to null.");
                }
                row.getTable().a(columnInfo.imUserPswIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'imUserPsw' to null.");
            }
            proxyState.b().setString(columnInfo.imUserPswIndex, value);
        }
    }

    /**
     * Reads friendUpdateTime as text, possibly null; no parsing is done.
     */
    @Override
    public String J() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.friendUpdateTimeIndex);
    }

    /**
     * Writes friendUpdateTime. A null clears the column, and a string is stored without any format
     * check.
     */
    @Override
    public void B(String value) {

        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.friendUpdateTimeIndex, row.getIndex(), true);
                } else {
                    row.getTable().a(columnInfo.friendUpdateTimeIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.friendUpdateTimeIndex);
            } else {
                proxyState.b().setString(columnInfo.friendUpdateTimeIndex, value);
            }
        }
    }

    /**
     * Reads haveBindedWeChat with getBoolean. The column is non-null, so there is no null case to
     * map to false.
     */
    @Override
    public boolean K() {

        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getBoolean(columnInfo.haveBindedWeChatIndex);
    }

    /**
     * Writes haveBindedWeChat along the same two paths as the integer setters, using setBoolean in
     * the direct path.
     */
    @Override
    public void b(boolean value) {

        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.getTable().a(columnInfo.haveBindedWeChatIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setBoolean(columnInfo.haveBindedWeChatIndex, value);
        }
    }

    // Creates the object schema for UserInfo, or returns the existing one.
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        // When realmSchema.c("UserInfo") is false, a new entry is made with realmSchema.b and
        // filled with the 21 properties. When it is true, realmSchema.a("UserInfo") is returned
        // without adding anything, so a second call adds no duplicate properties.
        if (!realmSchema.c("UserInfo")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("UserInfo");
            // id is the only property that passes true for the first two flags; every other
            // property passes false for both.
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, true, true, true));
            realmObjectSchema.a(new Property("userId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("identify", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("avatarId", RealmFieldType.INTEGER, false, false, true));
            // The last flag is false only for avatarUrl, sign, province, city, area and
            // friendUpdateTime. These are the same six columns that a(SharedRealm) creates as
            // nullable and whose setters accept null.
            realmObjectSchema.a(new Property("avatarUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("nickName", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("nickNameChar", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("sex", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("sign", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("birthday", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("constellation", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("provinceId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("province", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("cityId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("city", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("areaId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("area", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("imUserName", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("imUserPsw", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("friendUpdateTime", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("haveBindedWeChat", RealmFieldType.BOOLEAN, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.a("UserInfo");
    }

    // Creates the UserInfo table with its columns and primary key, or returns the existing one.
    public static Table a(SharedRealm sharedRealm) {
        // The table is created only when sharedRealm.a("class_UserInfo") is false. The name is the
        // one L() returns.
        if (!sharedRealm.a("class_UserInfo")) {
            Table table = sharedRealm.b("class_UserInfo");
            // Columns are added in the order of fieldNames. The third argument is true only for
            // the six nullable strings, which matches the nullability checks in the validator
            // below.
            table.a(RealmFieldType.INTEGER, "id", false);
            table.a(RealmFieldType.INTEGER, "userId", false);
            table.a(RealmFieldType.STRING, "identify", false);
            table.a(RealmFieldType.INTEGER, "avatarId", false);
            table.a(RealmFieldType.STRING, "avatarUrl", true);
            table.a(RealmFieldType.STRING, "nickName", false);
            table.a(RealmFieldType.STRING, "nickNameChar", false);
            table.a(RealmFieldType.STRING, "sex", false);
            table.a(RealmFieldType.STRING, "sign", true);
            table.a(RealmFieldType.STRING, "birthday", false);
            table.a(RealmFieldType.STRING, "constellation", false);
            table.a(RealmFieldType.INTEGER, "provinceId", false);
            table.a(RealmFieldType.STRING, "province", true);
            table.a(RealmFieldType.INTEGER, "cityId", false);
            table.a(RealmFieldType.STRING, "city", true);
            table.a(RealmFieldType.INTEGER, "areaId", false);
            table.a(RealmFieldType.STRING, "area", true);
            table.a(RealmFieldType.STRING, "imUserName", false);
            table.a(RealmFieldType.STRING, "imUserPsw", false);
            table.a(RealmFieldType.STRING, "friendUpdateTime", true);
            table.a(RealmFieldType.BOOLEAN, "haveBindedWeChat", false);
            // Once all 21 columns exist, the index of id is looked up by name and passed to
            // table.i, and table.b then receives the name id. The validator later requires
            // table.d() to equal that index and table.j on that index to be true.
            table.i(table.a("id"));
            table.b("id");
            return table;
        }
        // sharedRealm.b is called with the same table name in both branches, so either way the
        // class_UserInfo table is returned.
        return sharedRealm.b("class_UserInfo");
    }

    // Checks that the stored UserInfo table matches this model and returns its column indices.
    public static UserInfoColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Checks an existing file in a fixed order: the table exists, then the column count, then
        // each field's presence, type and nullability; id also has its key setup checked. Most
        // failures throw RealmMigrationNeededException carrying sharedRealm.i(). The one exception
        // is a nullable id column for which table.l does not return -1, which throws
        // IllegalStateException.
        if (!sharedRealm.a("class_UserInfo")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'UserInfo' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_UserInfo");
        final long columnCount = table.c();
        // Fewer than 21 columns always fails. More than 21 fails unless allowExtraColumns is true,
        // in which case the count is only logged. For example, 23 columns with allowExtraColumns
        // set are logged and the field checks go on.
        if (columnCount != 21) {
            if (columnCount < 21) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 21 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 21 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 21 but was " + columnCount);
            }
        }
        // Maps each column name to its type across all columns, extra ones included, so the
        // per-field checks ask by name and do not depend on column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Column indices are resolved here, before the per-field checks; the nullability checks
        // and the returned value both use this object.
        final UserInfoColumnInfo columnInfo = new UserInfoColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        // IllegalStateException is raised only when table.a(idIndex) is true and table.l(idIndex)
        // is not -1; otherwise the check moves on to the key checks.
        if (table.a(columnInfo.idIndex) && table.l(columnInfo.idIndex) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
        }
        // table.d() must equal the index of the id column, the value that table.i received when
        // the table was built.
        if (table.d() != table.a("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        // table.j must be true for the id column, matching the name passed to table.b when the
        // table was built.
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("userId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'userId' in existing Realm file.");
        }
        // For each required field, the check fails when table.a on its index is true. The message
        // points to a boxed type for primitive fields and to @Required for string fields.
        if (table.a(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'userId' does support null values in the existing Realm file. Use corresponding boxed type for field 'userId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("identify")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'identify' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("identify") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'identify' in existing Realm file.");
        }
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
        // For the six nullable strings the test is reversed: table.a on the index must be true,
        // otherwise the field is reported as required.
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
        if (!columnTypes.containsKey("sign")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'sign' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sign") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'sign' in existing Realm file.");
        }
        if (!table.a(columnInfo.signIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'sign' is required. Either set @Required to field 'sign' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("birthday")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'birthday' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("birthday") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'birthday' in existing Realm file.");
        }
        if (table.a(columnInfo.birthdayIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'birthday' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'birthday' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("constellation")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'constellation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("constellation") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'constellation' in existing Realm file.");
        }
        if (table.a(columnInfo.constellationIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'constellation' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'constellation' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("provinceId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'provinceId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("provinceId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'provinceId' in existing Realm file.");
        }
        if (table.a(columnInfo.provinceIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'provinceId' does support null values in the existing Realm file. Use corresponding boxed type for field 'provinceId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("province")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'province' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("province") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'province' in existing Realm file.");
        }
        if (!table.a(columnInfo.provinceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'province' is required. Either set @Required to field 'province' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cityId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'cityId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cityId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'cityId' in existing Realm file.");
        }
        if (table.a(columnInfo.cityIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'cityId' does support null values in the existing Realm file. Use corresponding boxed type for field 'cityId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("city")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'city' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("city") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'city' in existing Realm file.");
        }
        if (!table.a(columnInfo.cityIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'city' is required. Either set @Required to field 'city' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("areaId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'areaId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("areaId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'areaId' in existing Realm file.");
        }
        if (table.a(columnInfo.areaIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'areaId' does support null values in the existing Realm file. Use corresponding boxed type for field 'areaId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("area")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'area' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("area") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'area' in existing Realm file.");
        }
        if (!table.a(columnInfo.areaIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'area' is required. Either set @Required to field 'area' or migrate using RealmObjectSchema.setNullable().");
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
        if (!columnTypes.containsKey("imUserPsw")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'imUserPsw' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imUserPsw") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'imUserPsw' in existing Realm file.");
        }
        if (table.a(columnInfo.imUserPswIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'imUserPsw' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'imUserPsw' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("friendUpdateTime")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'friendUpdateTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("friendUpdateTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'friendUpdateTime' in existing Realm file.");
        }
        if (!table.a(columnInfo.friendUpdateTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'friendUpdateTime' is required. Either set @Required to field 'friendUpdateTime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("haveBindedWeChat")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'haveBindedWeChat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("haveBindedWeChat") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'boolean' for field 'haveBindedWeChat' in existing Realm file.");
        }
        if (table.a(columnInfo.haveBindedWeChatIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'haveBindedWeChat' does support null values in the existing Realm file. Use corresponding boxed type for field 'haveBindedWeChat' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all 21 fields pass; the returned indices are the ones resolved before
        // the checks.
        return columnInfo;
    }

    /**
     * The table name used by both the table builder and the validator.
     */
    public static String L() {
        return "class_UserInfo";
    }

    // Copies the object into the Realm, or updates the stored object with the same id when update is set.
    public static UserInfo a(Realm realm, UserInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Before any caching or lookup, rejects a managed input whose Realm's c field differs from
        // this realm's c.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An input already managed by a Realm with the same path f() is returned as is, without
        // being copied or cached.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // The cache maps each input object to the proxy made for it, so one input is copied only
        // once; a hit returns the earlier proxy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserInfo) cachedRealmObject;
        } else {
            UserInfo realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                // With update set, the row is looked up by primary key: table.d() gives the key
                // column, and table.b searches it for the input's id from q().
                Table table = realm.getTable(UserInfo.class);
                long pkColumnIndex = table.d();
                long rowIndex = table.b(pkColumnIndex, ((UserInfoRealmProxyInterface) object).q());
                // A result of -1L means no row holds this id, so canUpdate is cleared and a new
                // row is created instead.
                if (rowIndex != -1L) {
                    try {
                        // The shared context is filled for the found row just before the proxy
                        // constructor runs, because its initialize() reads that context. The
                        // finally block calls objectContext.f() even if construction throws.
                        objectContext.a(realm, table.f(rowIndex), realm.f.a(UserInfo.class), false, Collections.<String> emptyList());
                        realmObject = new UserInfoRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                } else {
                    canUpdate = false;
                }
            }

            // When a row was found, every field except id is overwritten from the input; otherwise
            // b creates a new row. update is passed on unchanged, even after canUpdate was
            // cleared.
            if (canUpdate) {
                return a(realm, realmObject, object, cache);
            } else {
                return b(realm, object, update, cache);
            }
        }
    }

    // Creates a new managed object holding the values of the given one.
    public static UserInfo b(Realm realm, UserInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Checks the cache again, since b can be called directly and not only from the copy method
        // above.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserInfo) cachedRealmObject;
        } else {
            // The row is created with the input's id from q() already set, because the proxy has
            // no id setter; false and the empty list are passed as given.
            UserInfo realmObject = realm.createObjectInternal(UserInfo.class, ((UserInfoRealmProxyInterface) newObject).q(), false, Collections.<String>emptyList());
            // The new proxy is cached before its fields are copied. The fields are then set one at
            // a time through the setters, so a null in a required string throws
            // IllegalArgumentException after the row already exists.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((UserInfoRealmProxyInterface) realmObject).c(((UserInfoRealmProxyInterface) newObject).r());
            ((UserInfoRealmProxyInterface) realmObject).o(((UserInfoRealmProxyInterface) newObject).s());
            ((UserInfoRealmProxyInterface) realmObject).d(((UserInfoRealmProxyInterface) newObject).t());
            ((UserInfoRealmProxyInterface) realmObject).p(((UserInfoRealmProxyInterface) newObject).u());
            ((UserInfoRealmProxyInterface) realmObject).q(((UserInfoRealmProxyInterface) newObject).v());
            ((UserInfoRealmProxyInterface) realmObject).r(((UserInfoRealmProxyInterface) newObject).w());
            ((UserInfoRealmProxyInterface) realmObject).s(((UserInfoRealmProxyInterface) newObject).x());
            ((UserInfoRealmProxyInterface) realmObject).t(((UserInfoRealmProxyInterface) newObject).y());
            ((UserInfoRealmProxyInterface) realmObject).u(((UserInfoRealmProxyInterface) newObject).z());
            ((UserInfoRealmProxyInterface) realmObject).v(((UserInfoRealmProxyInterface) newObject).A());
            ((UserInfoRealmProxyInterface) realmObject).e(((UserInfoRealmProxyInterface) newObject).B());
            ((UserInfoRealmProxyInterface) realmObject).w(((UserInfoRealmProxyInterface) newObject).C());
            ((UserInfoRealmProxyInterface) realmObject).f(((UserInfoRealmProxyInterface) newObject).D());
            ((UserInfoRealmProxyInterface) realmObject).x(((UserInfoRealmProxyInterface) newObject).E());
            ((UserInfoRealmProxyInterface) realmObject).g(((UserInfoRealmProxyInterface) newObject).F());
            ((UserInfoRealmProxyInterface) realmObject).y(((UserInfoRealmProxyInterface) newObject).G());
            ((UserInfoRealmProxyInterface) realmObject).z(((UserInfoRealmProxyInterface) newObject).H());
            ((UserInfoRealmProxyInterface) realmObject).A(((UserInfoRealmProxyInterface) newObject).I());
            ((UserInfoRealmProxyInterface) realmObject).B(((UserInfoRealmProxyInterface) newObject).J());
            ((UserInfoRealmProxyInterface) realmObject).b(((UserInfoRealmProxyInterface) newObject).K());
            // Returns the managed proxy, not the input object.
            return realmObject;
        }
    }

    // Overwrites every non-key field of the managed object with the values of the new one.
    static UserInfo a(Realm realm, UserInfo realmObject, UserInfo newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((UserInfoRealmProxyInterface) realmObject).c(((UserInfoRealmProxyInterface) newObject).r());
        ((UserInfoRealmProxyInterface) realmObject).o(((UserInfoRealmProxyInterface) newObject).s());
        ((UserInfoRealmProxyInterface) realmObject).d(((UserInfoRealmProxyInterface) newObject).t());
        ((UserInfoRealmProxyInterface) realmObject).p(((UserInfoRealmProxyInterface) newObject).u());
        ((UserInfoRealmProxyInterface) realmObject).q(((UserInfoRealmProxyInterface) newObject).v());
        ((UserInfoRealmProxyInterface) realmObject).r(((UserInfoRealmProxyInterface) newObject).w());
        ((UserInfoRealmProxyInterface) realmObject).s(((UserInfoRealmProxyInterface) newObject).x());
        ((UserInfoRealmProxyInterface) realmObject).t(((UserInfoRealmProxyInterface) newObject).y());
        ((UserInfoRealmProxyInterface) realmObject).u(((UserInfoRealmProxyInterface) newObject).z());
        ((UserInfoRealmProxyInterface) realmObject).v(((UserInfoRealmProxyInterface) newObject).A());
        ((UserInfoRealmProxyInterface) realmObject).e(((UserInfoRealmProxyInterface) newObject).B());
        ((UserInfoRealmProxyInterface) realmObject).w(((UserInfoRealmProxyInterface) newObject).C());
        ((UserInfoRealmProxyInterface) realmObject).f(((UserInfoRealmProxyInterface) newObject).D());
        ((UserInfoRealmProxyInterface) realmObject).x(((UserInfoRealmProxyInterface) newObject).E());
        ((UserInfoRealmProxyInterface) realmObject).g(((UserInfoRealmProxyInterface) newObject).F());
        ((UserInfoRealmProxyInterface) realmObject).y(((UserInfoRealmProxyInterface) newObject).G());
        ((UserInfoRealmProxyInterface) realmObject).z(((UserInfoRealmProxyInterface) newObject).H());
        ((UserInfoRealmProxyInterface) realmObject).A(((UserInfoRealmProxyInterface) newObject).I());
        ((UserInfoRealmProxyInterface) realmObject).B(((UserInfoRealmProxyInterface) newObject).J());
        ((UserInfoRealmProxyInterface) realmObject).b(((UserInfoRealmProxyInterface) newObject).K());
        // id is not copied, because the row was located by that same id.
        return realmObject;
    }

    /**
     * Returns the proxy state; the copy path reads it from inputs to compare their Realm with the
     * target Realm.
     */
    @Override
    public ProxyState b_() {
        return proxyState;
    }

    /**
     * Combines the Realm path, the table name and the row index, the same three values that equals
     * compares, so equal proxies get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().getTable().i();
        long rowIndex = proxyState.b().getIndex();

        // Starting from 17, each part adds to 31 times the running result; a null path or table
        // name adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded by XOR of its two halves. Index 5 gives 5, while 4294967297
        // gives 4294967296 after the XOR and 0 after the cast to int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass() comparison means only UserInfoRealmProxy instances can be equal here,
        // never a plain UserInfo with the same values.
        if (o == null || getClass() != o.getClass()) return false;

        UserInfoRealmProxy aUserInfo = (UserInfoRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aUserInfo.proxyState.a().f();
        // Two null paths count as equal; a null on only one side fails.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().getTable().i();
        String otherTableName = aUserInfo.proxyState.b().getTable().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same Realm path and table with a different row index means a different stored
        // object.
        if (proxyState.b().getIndex() != aUserInfo.proxyState.b().getIndex()) return false;

        return true;
    }

}
