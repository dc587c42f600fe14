/*
 * Backs the IMessage model with a row of the class_IMessage table: each overridden getter and
 * setter reads or writes one of 35 columns through the ProxyState in b, using column indices
 * cached in the IMessageColumnInfo in a. Both fields are filled lazily by ao() from the context
 * object in BaseRealm.h, so that context must be prepared before a proxy is built, as a(Realm,
 * IMessage, boolean, Map) does. Static methods declare the schema, create the table with id as key
 * column, and check an existing table before returning its resolved indices. Copying either
 * overwrites the row found by primary key or creates one.
 */
package io.realm;

import com.syrovan.poclient.model.data.realm.IMessage;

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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses IMessage so a managed object can stand wherever an IMessage is expected, while every
 * accessor is redirected from the superclass fields to the stored row. Accessors must not be
 * called before ao() has bound a and b; each one checks b for null and runs ao() first.
 */
public class IMessageRealmProxy extends IMessage
        implements RealmObjectProxy, IMessageRealmProxyInterface {

    /**
     * Holds the column index of every IMessage field as resolved against one table, plus a
     * name-to-index map handed to the base class. Indices differ between tables, so an instance is
     * only valid for the table it was built from.
     */
    static final class IMessageColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * Each of these 35 fields holds the index that the constructor resolved for the field name
         * in its trailing comment. Accessors pass them straight to Row and Table calls, so a stale
         * or mismatched value reads or writes the wrong column.
         */
        public long a; // id
        public long b; // conversationId
        public long c; // userId
        public long d; // identify
        public long e; // sex
        public long f; // hxAccount
        public long g; // groupId
        public long h; // activityId
        public long i; // textContent
        public long j; // nickName
        public long k; // textFrom
        public long l; // textTo
        public long m; // textTime
        public long n; // imageLocalUrl
        public long o; // imageRemoteUrl
        public long p; // imageThumbnailUrl
        public long q; // Secret
        public long r; // latitude
        public long s; // longitude
        public long t; // locationAddress
        public long u; // messageStatus
        public long v; // voiceLength
        public long w; // voiceFileName
        public long x; // voiceLocalUrl
        public long y; // voiceRemoteUrl
        public long z; // voiceSecret
        public long A; // updateTime
        public long B; // headId
        public long C; // direct
        public long D; // voiceState
        public long E; // isVoiceRead
        public long F; // chatType
        public long G; // messageType
        public long H; // status
        public long I; // EMessageID

        /**
         * Delegates to a(), so this override and clone() below return the same kind of object.
         */
        @Override
        public ColumnInfo b() {
            return a();
        }

        /**
         * Never calls Object.clone(); it returns whatever a() returns, so the declared
         * CloneNotSupportedException is never thrown from this body.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return a();
        }

        /**
         * Resolves all 35 columns by name in the table for the "IMessage" class, storing each
         * index both in its field and in indicesMap under the same name. The map is sized for the
         * 35 entries up front. The name strings here must match those in the static field list,
         * the schema and the table builder below, because any lookup that fails to line up leaves
         * the accessors pointing at the wrong column.
         */
        IMessageColumnInfo(String realmPath, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(35);
            this.a = getValidColumnIndex(realmPath, table, "IMessage", "id");
            indicesMap.put("id", this.a);
            this.b = getValidColumnIndex(realmPath, table, "IMessage", "conversationId");
            indicesMap.put("conversationId", this.b);
            this.c = getValidColumnIndex(realmPath, table, "IMessage", "userId");
            indicesMap.put("userId", this.c);
            this.d = getValidColumnIndex(realmPath, table, "IMessage", "identify");
            indicesMap.put("identify", this.d);
            this.e = getValidColumnIndex(realmPath, table, "IMessage", "sex");
            indicesMap.put("sex", this.e);
            this.f = getValidColumnIndex(realmPath, table, "IMessage", "hxAccount");
            indicesMap.put("hxAccount", this.f);
            this.g = getValidColumnIndex(realmPath, table, "IMessage", "groupId");
            indicesMap.put("groupId", this.g);
            this.h = getValidColumnIndex(realmPath, table, "IMessage", "activityId");
            indicesMap.put("activityId", this.h);
            this.i = getValidColumnIndex(realmPath, table, "IMessage", "textContent");
            indicesMap.put("textContent", this.i);
            this.j = getValidColumnIndex(realmPath, table, "IMessage", "nickName");
            indicesMap.put("nickName", this.j);
            this.k = getValidColumnIndex(realmPath, table, "IMessage", "textFrom");
            indicesMap.put("textFrom", this.k);
            this.l = getValidColumnIndex(realmPath, table, "IMessage", "textTo");
            indicesMap.put("textTo", this.l);
            this.m = getValidColumnIndex(realmPath, table, "IMessage", "textTime");
            indicesMap.put("textTime", this.m);
            this.n = getValidColumnIndex(realmPath, table, "IMessage", "imageLocalUrl");
            indicesMap.put("imageLocalUrl", this.n);
            this.o = getValidColumnIndex(realmPath, table, "IMessage", "imageRemoteUrl");
            indicesMap.put("imageRemoteUrl", this.o);
            this.p = getValidColumnIndex(realmPath, table, "IMessage", "imageThumbnailUrl");
            indicesMap.put("imageThumbnailUrl", this.p);
            this.q = getValidColumnIndex(realmPath, table, "IMessage", "Secret");
            indicesMap.put("Secret", this.q);
            this.r = getValidColumnIndex(realmPath, table, "IMessage", "latitude");
            indicesMap.put("latitude", this.r);
            this.s = getValidColumnIndex(realmPath, table, "IMessage", "longitude");
            indicesMap.put("longitude", this.s);
            this.t = getValidColumnIndex(realmPath, table, "IMessage", "locationAddress");
            indicesMap.put("locationAddress", this.t);
            this.u = getValidColumnIndex(realmPath, table, "IMessage", "messageStatus");
            indicesMap.put("messageStatus", this.u);
            this.v = getValidColumnIndex(realmPath, table, "IMessage", "voiceLength");
            indicesMap.put("voiceLength", this.v);
            this.w = getValidColumnIndex(realmPath, table, "IMessage", "voiceFileName");
            indicesMap.put("voiceFileName", this.w);
            this.x = getValidColumnIndex(realmPath, table, "IMessage", "voiceLocalUrl");
            indicesMap.put("voiceLocalUrl", this.x);
            this.y = getValidColumnIndex(realmPath, table, "IMessage", "voiceRemoteUrl");
            indicesMap.put("voiceRemoteUrl", this.y);
            this.z = getValidColumnIndex(realmPath, table, "IMessage", "voiceSecret");
            indicesMap.put("voiceSecret", this.z);
            this.A = getValidColumnIndex(realmPath, table, "IMessage", "updateTime");
            indicesMap.put("updateTime", this.A);
            this.B = getValidColumnIndex(realmPath, table, "IMessage", "headId");
            indicesMap.put("headId", this.B);
            this.C = getValidColumnIndex(realmPath, table, "IMessage", "direct");
            indicesMap.put("direct", this.C);
            this.D = getValidColumnIndex(realmPath, table, "IMessage", "voiceState");
            indicesMap.put("voiceState", this.D);
            this.E = getValidColumnIndex(realmPath, table, "IMessage", "isVoiceRead");
            indicesMap.put("isVoiceRead", this.E);
            this.F = getValidColumnIndex(realmPath, table, "IMessage", "chatType");
            indicesMap.put("chatType", this.F);
            this.G = getValidColumnIndex(realmPath, table, "IMessage", "messageType");
            indicesMap.put("messageType", this.G);
            this.H = getValidColumnIndex(realmPath, table, "IMessage", "status");
            indicesMap.put("status", this.H);
            this.I = getValidColumnIndex(realmPath, table, "IMessage", "EMessageID");
            indicesMap.put("EMessageID", this.I);

            // Hands the finished name-to-index map to the base class only after all 35 entries are
            // in place.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index in this instance with the ones from src, then takes src's indices
         * map. The cast throws ClassCastException if src is any other ColumnInfo subclass, so both
         * sides must describe IMessage.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo src) {
            final IMessageColumnInfo srcInfo = (IMessageColumnInfo) src;
            final IMessageColumnInfo dstInfo = (IMessageColumnInfo) this;
            dstInfo.a = srcInfo.a;
            dstInfo.b = srcInfo.b;
            dstInfo.c = srcInfo.c;
            dstInfo.d = srcInfo.d;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
            dstInfo.h = srcInfo.h;
            dstInfo.i = srcInfo.i;
            dstInfo.j = srcInfo.j;
            dstInfo.k = srcInfo.k;
            dstInfo.l = srcInfo.l;
            dstInfo.m = srcInfo.m;
            dstInfo.n = srcInfo.n;
            dstInfo.o = srcInfo.o;
            dstInfo.p = srcInfo.p;
            dstInfo.q = srcInfo.q;
            dstInfo.r = srcInfo.r;
            dstInfo.s = srcInfo.s;
            dstInfo.t = srcInfo.t;
            dstInfo.u = srcInfo.u;
            dstInfo.v = srcInfo.v;
            dstInfo.w = srcInfo.w;
            dstInfo.x = srcInfo.x;
            dstInfo.y = srcInfo.y;
            dstInfo.z = srcInfo.z;
            dstInfo.A = srcInfo.A;
            dstInfo.B = srcInfo.B;
            dstInfo.C = srcInfo.C;
            dstInfo.D = srcInfo.D;
            dstInfo.E = srcInfo.E;
            dstInfo.F = srcInfo.F;
            dstInfo.G = srcInfo.G;
            dstInfo.H = srcInfo.H;
            dstInfo.I = srcInfo.I;

            // Runs after the 35 field copies so the map handed to setIndicesMap comes from the
            // same source as the fields.
            setIndicesMap(srcInfo.getIndicesMap());
        }

        /**
         * Returns the base class's b() result cast to IMessageColumnInfo; the cast fails with
         * ClassCastException if that result is of another type.
         */
        public final IMessageColumnInfo a() {
            return (IMessageColumnInfo) super.b();
        }

    }

    /**
     * Column indices for this proxy's table, set by ao() from the context's c(); every accessor
     * reads its column index from here.
     */
    private IMessageColumnInfo a;
    /**
     * Per-object ProxyState; b.a() yields the BaseRealm the object belongs to and b.b() the Row it
     * is bound to, as the types used below show.
     */
    private ProxyState<IMessage> b;
    /**
     * The 35 persisted field names, in the same order as the column index fields; wrapped by
     * Collections.unmodifiableList so callers get UnsupportedOperationException on add or remove.
     */
    private static final List<String> c;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("conversationId");
        fieldNames.add("userId");
        fieldNames.add("identify");
        fieldNames.add("sex");
        fieldNames.add("hxAccount");
        fieldNames.add("groupId");
        fieldNames.add("activityId");
        fieldNames.add("textContent");
        fieldNames.add("nickName");
        fieldNames.add("textFrom");
        fieldNames.add("textTo");
        fieldNames.add("textTime");
        fieldNames.add("imageLocalUrl");
        fieldNames.add("imageRemoteUrl");
        fieldNames.add("imageThumbnailUrl");
        fieldNames.add("Secret");
        fieldNames.add("latitude");
        fieldNames.add("longitude");
        fieldNames.add("locationAddress");
        fieldNames.add("messageStatus");
        fieldNames.add("voiceLength");
        fieldNames.add("voiceFileName");
        fieldNames.add("voiceLocalUrl");
        fieldNames.add("voiceRemoteUrl");
        fieldNames.add("voiceSecret");
        fieldNames.add("updateTime");
        fieldNames.add("headId");
        fieldNames.add("direct");
        fieldNames.add("voiceState");
        fieldNames.add("isVoiceRead");
        fieldNames.add("chatType");
        fieldNames.add("messageType");
        fieldNames.add("status");
        fieldNames.add("EMessageID");
        // Assigned once in the static initializer, before any instance exists.
        c = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The proxy takes no row argument; it binds itself through ao(), which reads the current
     * context. Callers must therefore set that context first and clear it afterwards, as the copy
     * path below does with objectContext.a(...) and objectContext.f().
     */
    IMessageRealmProxy() {
        // b may already be set here if the IMessage constructor called one of the overridden
        // accessors, since each of them runs ao() on first use; the null check keeps that state
        // instead of building it twice.
        if (b == null) {
            ao();
        }
        // Runs on the ProxyState only after ao() has created it, so b is never null at this point.
        b.g();
    }

    /**
     * Reads the object context from BaseRealm.h, casts its c() to IMessageColumnInfo for a, and
     * creates a ProxyState bound to this object for b. The four values taken from the context are
     * passed to b in a fixed order; if the context has not been prepared, the cast or these calls
     * receive whatever the context currently holds.
     */
    private void ao() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        // a must be assigned before any accessor runs, because every accessor reads its column
        // index from it.
        this.a = (IMessageColumnInfo) context.c();
        this.b = new ProxyState<IMessage>(IMessage.class, this);
        b.a(context.a());
        b.a(context.b());
        b.a(context.d());
        b.a(context.e());
    }

    /**
     * Returns the primary key: after b.a().e(), a null id cell comes back as null and any other
     * value as the stored long boxed in a Long, so an unset key is not mistaken for 0.
     */
    @Override
    @SuppressWarnings("cast")
    public Long D() {
        // Same lazy binding as in every accessor: the first call on a proxy whose b is still null
        // runs ao() before anything else.
        if (b == null) {
            ao();
        }
        b.a().e();
        return (!b.b().isNull(a.a) ? b.b().getLong(a.a) : null);
    }

    /**
     * The id can't be changed through this setter. When b.f() is true the call returns without
     * writing; otherwise b.a().e() runs and a RealmException is thrown. The value argument is
     * never stored on either path; ids reach the row only through createObjectInternal in b(Realm,
     * IMessage, boolean, Map).
     */
    @Override
    public void b(Long value) {
        if (b == null) {
            ao();
        }
        if (!b.f()) {
            b.a().e();
            // Reached only when b.f() is false; the b.f() path falls through and returns silently
            // instead.
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Returns conversationId through Row.getString after b.a().e(); the column is one of the seven
     * string columns whose setter rejects null.
     */
    @Override
    public String E() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.b);
    }

    /**
     * Writes conversationId, which rejects null. When b.f() is true the write goes through the
     * row's table with row.getIndex() and a trailing true, and is skipped if b.c() is false;
     * otherwise b.a().e() runs and Row.setString stores the value. Null throws
     * IllegalArgumentException on both paths.
     */
    @Override
    public void x(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            // This early return comes before the null test, so with b.f() true and b.c() false
            // even a null value is dropped without an exception.
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'conversationId' to null.");
            }
            // Row and table writes take the same column index from a; only the route differs
            // between the two branches.
            row.getTable().a(a.b, row.getIndex(), value, true);
        } else {
            // On this path b.a().e() runs before the null test, so it takes effect even for a call
            // that then throws on null.
            b.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'conversationId' to null.");
            }
            b.b().setString(a.b, value);
        }
    }

    /**
     * Returns userId through Row.getString after b.a().e(); userId is stored as a non-nullable
     * string column.
     */
    @Override
    public String F() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.c);
    }

    /**
     * Writes userId with the same two routes as the conversationId setter: through the table with
     * the row index when b.f() is true, skipped if b.c() is false, or through Row.setString
     * otherwise. Null raises IllegalArgumentException naming userId, except on the skipped route.
     */
    @Override
    public void y(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
            }
            row.getTable().a(a.c, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
            }
            b.b().setString(a.c, value);
        }
    }

    /**
     * Returns identify through Row.getString after b.a().e(); identify is a non-nullable string
     * column.
     */
    @Override
    public String G() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.d);
    }

    /**
     * Writes identify, rejecting null with IllegalArgumentException on both routes; the b.f()
     * route returns before the null test when b.c() is false.
     */
    @Override
    public void z(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'identify' to null.");
            }
            row.getTable().a(a.d, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'identify' to null.");
            }
            b.b().setString(a.d, value);
        }
    }

    /**
     * Returns sex through Row.getString after b.a().e(); unlike the columns above, this column
     * accepts null.
     */
    @Override
    public String H() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.e);
    }

    /**
     * Writes sex, which accepts null: a null value is stored as a null cell, through the table
     * call with the row index on the b.f() route or Row.setNull on the other, and the method
     * returns at once so setString never sees null. Non-null strings take the same routes as every
     * other string setter.
     */
    @Override
    public void A(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                // Null goes through the overload taking only column, row index and the trailing
                // flag, not the one with a value.
                row.getTable().a(a.e, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.e, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.e);
                return;
            }
            b.b().setString(a.e, value);
        }
    }

    /**
     * Returns hxAccount through Row.getString after b.a().e(); hxAccount is a non-nullable string
     * column.
     */
    @Override
    public String I() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.f);
    }

    /**
     * Writes hxAccount; null is refused with IllegalArgumentException on both routes, while the
     * b.f() route with b.c() false returns before the check and writes nothing.
     */
    @Override
    public void B(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hxAccount' to null.");
            }
            row.getTable().a(a.f, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hxAccount' to null.");
            }
            b.b().setString(a.f, value);
        }
    }

    /**
     * Returns groupId through Row.getString after b.a().e(); the column accepts null.
     */
    @Override
    public String J() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.g);
    }

    /**
     * Writes groupId; null is stored as a null cell, via the table with the row index when b.f()
     * is true and via Row.setNull otherwise, and a non-null value is written with the matching
     * string call.
     */
    @Override
    public void C(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.g, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.g, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.g);
                return;
            }
            b.b().setString(a.g, value);
        }
    }

    /**
     * Returns activityId through Row.getString after b.a().e(); the column accepts null.
     */
    @Override
    public String K() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.h);
    }

    /**
     * Writes activityId. The name D is shared with the id getter D(); Java tells them apart by the
     * String parameter. Null becomes a null cell on both routes, and the b.f() route does nothing
     * when b.c() is false.
     */
    @Override
    public void D(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.h, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.h, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.h);
                return;
            }
            b.b().setString(a.h, value);
        }
    }

    /**
     * Returns textContent through Row.getString after b.a().e(); the column accepts null.
     */
    @Override
    public String L() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.i);
    }

    /**
     * Writes textContent, shares the name E with the conversationId getter, and stores null as a
     * null cell on both routes instead of throwing.
     */
    @Override
    public void E(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.i, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.i, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.i);
                return;
            }
            b.b().setString(a.i, value);
        }
    }

    /**
     * Returns nickName through Row.getString after b.a().e(); the column accepts null.
     */
    @Override
    public String M() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.j);
    }

    /**
     * Writes nickName with null allowed: Row.setNull or the table call with the row index stores
     * the null, and non-null values go through the string overload.
     */
    @Override
    public void F(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.j, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.j, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.j);
                return;
            }
            b.b().setString(a.j, value);
        }
    }

    /**
     * Returns textFrom through Row.getString after b.a().e(); textFrom is a non-nullable string
     * column.
     */
    @Override
    public String N() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.k);
    }

    /**
     * Writes textFrom; null throws IllegalArgumentException on both routes, unless the b.f() route
     * has already returned because b.c() is false.
     */
    @Override
    public void G(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'textFrom' to null.");
            }
            row.getTable().a(a.k, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'textFrom' to null.");
            }
            b.b().setString(a.k, value);
        }
    }

    /**
     * Returns textTo through Row.getString after b.a().e(); textTo is a non-nullable string
     * column.
     */
    @Override
    public String O() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.l);
    }

    /**
     * Writes textTo with the same rules as textFrom: null is refused on both routes, and the b.f()
     * route writes nothing when b.c() is false.
     */
    @Override
    public void H(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'textTo' to null.");
            }
            row.getTable().a(a.l, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'textTo' to null.");
            }
            b.b().setString(a.l, value);
        }
    }

    /**
     * textTime may be null, so isNull is tested first and Row.getDate is only reached for a set
     * cell; a null cell comes back as null.
     */
    @Override
    public Date P() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().isNull(a.m) ? null : b.b().getDate(a.m);
    }

    /**
     * Writes textTime. Overloads b(Long) by parameter type. Null becomes a null cell; any other
     * Date goes through the table call with the row index on the b.f() route or Row.setDate
     * otherwise.
     */
    @Override
    public void b(Date value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.m, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.m, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.m);
                return;
            }
            b.b().setDate(a.m, value);
        }
    }

    /**
     * Returns imageLocalUrl through Row.getString after b.a().e(); the column accepts null.
     */
    @Override
    public String Q() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.n);
    }

    /**
     * Writes imageLocalUrl, storing null as a null cell on both routes, so clearing the value is
     * allowed.
     */
    @Override
    public void I(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.n, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.n, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.n);
                return;
            }
            b.b().setString(a.n, value);
        }
    }

    /**
     * Returns imageRemoteUrl through Row.getString after b.a().e(); the column accepts null.
     */
    @Override
    public String R() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.o);
    }

    /**
     * Writes imageRemoteUrl with null allowed; the b.f() route writes through the table with the
     * row index and does nothing if b.c() is false.
     */
    @Override
    public void J(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.o, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.o, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.o);
                return;
            }
            b.b().setString(a.o, value);
        }
    }

    /**
     * Returns imageThumbnailUrl through Row.getString after b.a().e(); the column accepts null.
     */
    @Override
    public String S() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.p);
    }

    /**
     * Writes imageThumbnailUrl; null is stored as a null cell on both routes instead of being
     * refused.
     */
    @Override
    public void K(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.p, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.p, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.p);
                return;
            }
            b.b().setString(a.p, value);
        }
    }

    /**
     * Returns the Secret column through Row.getString after b.a().e(); the column accepts null.
     */
    @Override
    public String T() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.q);
    }

    /**
     * Writes the Secret column with null allowed, using the same table-or-row routes as the other
     * nullable string setters.
     */
    @Override
    public void L(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.q, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.q, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.q);
                return;
            }
            b.b().setString(a.q, value);
        }
    }

    /**
     * latitude is a non-nullable double column, so Row.getDouble is read with no isNull test.
     */
    @Override
    public double U() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getDouble(a.r);
    }

    /**
     * Writes latitude. A primitive double can't be null, so there is no null branch; the b.f()
     * route passes the value with the row index to the table and drops it if b.c() is false.
     */
    @Override
    public void c(double value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            row.getTable().a(a.r, row.getIndex(), value, true);
        } else {
            b.a().e();
            b.b().setDouble(a.r, value);
        }
    }

    /**
     * longitude is a non-nullable double column read with Row.getDouble and no null test.
     */
    @Override
    public double V() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getDouble(a.s);
    }

    /**
     * Writes longitude through the table with the row index on the b.f() route, or Row.setDouble
     * after b.a().e() otherwise.
     */
    @Override
    public void d(double value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            row.getTable().a(a.s, row.getIndex(), value, true);
        } else {
            b.a().e();
            b.b().setDouble(a.s, value);
        }
    }

    /**
     * Returns locationAddress through Row.getString after b.a().e(); the column accepts null.
     */
    @Override
    public String W() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.t);
    }

    /**
     * Writes locationAddress, storing null as a null cell through Row.setNull or the table call
     * with the row index.
     */
    @Override
    public void M(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.t, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.t, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.t);
                return;
            }
            b.b().setString(a.t, value);
        }
    }

    /**
     * messageStatus is stored as a long and narrowed with an int cast, which keeps the low 32
     * bits; a stored 4294967297 would come back as 1. Values written by f(int) fit, since they are
     * widened from int.
     */
    @Override
    public int X() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return (int) b.b().getLong(a.u);
    }

    /**
     * Widens the int to long before writing, because the column is accessed through the long-based
     * Row and table calls.
     */
    @Override
    public void f(int value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            row.getTable().a(a.u, row.getIndex(), (long) value, true);
        } else {
            b.a().e();
            b.b().setLong(a.u, (long) value);
        }
    }

    /**
     * voiceLength is read as a long and cast to int, keeping only the low 32 bits of the stored
     * value.
     */
    @Override
    public int Y() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return (int) b.b().getLong(a.v);
    }

    /**
     * Writes voiceLength widened to long; no null case exists for a primitive int.
     */
    @Override
    public void g(int value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            row.getTable().a(a.v, row.getIndex(), (long) value, true);
        } else {
            b.a().e();
            b.b().setLong(a.v, (long) value);
        }
    }

    /**
     * Returns voiceFileName through Row.getString after b.a().e(); the column accepts null.
     */
    @Override
    public String Z() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.w);
    }

    /**
     * Writes voiceFileName with null allowed; null goes to Row.setNull or the table call without a
     * value.
     */
    @Override
    public void N(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.w, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.w, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.w);
                return;
            }
            b.b().setString(a.w, value);
        }
    }

    /**
     * Returns voiceLocalUrl through Row.getString after b.a().e(); the column accepts null.
     */
    @Override
    public String aa() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.x);
    }

    /**
     * Writes voiceLocalUrl, storing null as a null cell on both routes.
     */
    @Override
    public void O(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.x, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.x, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.x);
                return;
            }
            b.b().setString(a.x, value);
        }
    }

    /**
     * Returns voiceRemoteUrl through Row.getString after b.a().e(); the column accepts null.
     */
    @Override
    public String ab() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.y);
    }

    /**
     * Writes voiceRemoteUrl with null allowed; the b.f() route is skipped entirely when b.c() is
     * false.
     */
    @Override
    public void P(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.y, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.y, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.y);
                return;
            }
            b.b().setString(a.y, value);
        }
    }

    /**
     * Returns voiceSecret through Row.getString after b.a().e(); the column accepts null.
     */
    @Override
    public String ac() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.z);
    }

    /**
     * Writes voiceSecret, storing null as a null cell rather than throwing.
     */
    @Override
    public void Q(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.z, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.z, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.z);
                return;
            }
            b.b().setString(a.z, value);
        }
    }

    /**
     * updateTime may be null: isNull is checked first and Row.getDate is reached only for a set
     * cell.
     */
    @Override
    public Date ad() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().isNull(a.A) ? null : b.b().getDate(a.A);
    }

    /**
     * Writes updateTime. Shares the name c with the double and boolean setters; Java picks by
     * argument type. Null becomes a null cell, any other Date goes through the date write for the
     * current route.
     */
    @Override
    public void c(Date value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.A, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.A, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.A);
                return;
            }
            b.b().setDate(a.A, value);
        }
    }

    /**
     * Returns headId through Row.getString after b.a().e(); the column accepts null.
     */
    @Override
    public String ae() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.B);
    }

    /**
     * Writes headId with null allowed, through Row.setNull or the table call with the row index.
     */
    @Override
    public void R(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.B, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.B, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.B);
                return;
            }
            b.b().setString(a.B, value);
        }
    }

    /**
     * direct is read as a long and narrowed to int, keeping the low 32 bits.
     */
    @Override
    public int af() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return (int) b.b().getLong(a.C);
    }

    /**
     * Writes direct widened to long, through the table with the row index or Row.setLong depending
     * on b.f().
     */
    @Override
    public void h(int value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            row.getTable().a(a.C, row.getIndex(), (long) value, true);
        } else {
            b.a().e();
            b.b().setLong(a.C, (long) value);
        }
    }

    /**
     * Returns voiceState through Row.getString after b.a().e(); although read as text, the column
     * accepts null.
     */
    @Override
    public String ag() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.D);
    }

    /**
     * Writes voiceState, storing null as a null cell on both routes.
     */
    @Override
    public void S(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.D, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.D, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.D);
                return;
            }
            b.b().setString(a.D, value);
        }
    }

    /**
     * isVoiceRead is a non-nullable boolean column, so Row.getBoolean is read without a null test.
     */
    @Override
    public boolean ah() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getBoolean(a.E);
    }

    /**
     * Writes isVoiceRead; overloads c(double) and c(Date), and has no null branch because the
     * parameter is a primitive boolean.
     */
    @Override
    public void c(boolean value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            row.getTable().a(a.E, row.getIndex(), value, true);
        } else {
            b.a().e();
            b.b().setBoolean(a.E, value);
        }
    }

    /**
     * chatType is read as a long and narrowed to int, keeping the low 32 bits.
     */
    @Override
    public int ai() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return (int) b.b().getLong(a.F);
    }

    /**
     * Writes chatType widened to long on either route.
     */
    @Override
    public void i(int value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            row.getTable().a(a.F, row.getIndex(), (long) value, true);
        } else {
            b.a().e();
            b.b().setLong(a.F, (long) value);
        }
    }

    /**
     * Returns messageType through Row.getString after b.a().e(); messageType is a non-nullable
     * string column.
     */
    @Override
    public String aj() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.G);
    }

    /**
     * Writes messageType; null throws IllegalArgumentException on both routes, except when the
     * b.f() route has already returned because b.c() is false.
     */
    @Override
    public void T(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'messageType' to null.");
            }
            row.getTable().a(a.G, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'messageType' to null.");
            }
            b.b().setString(a.G, value);
        }
    }

    /**
     * status is read as a long and narrowed to int, keeping the low 32 bits.
     */
    @Override
    public int ak() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return (int) b.b().getLong(a.H);
    }

    /**
     * Writes status widened to long on either route.
     */
    @Override
    public void j(int value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            row.getTable().a(a.H, row.getIndex(), (long) value, true);
        } else {
            b.a().e();
            b.b().setLong(a.H, (long) value);
        }
    }

    /**
     * Returns EMessageID through Row.getString after b.a().e(); the column accepts null.
     */
    @Override
    public String al() {
        if (b == null) {
            ao();
        }
        b.a().e();
        return b.b().getString(a.I);
    }

    /**
     * Writes EMessageID, the last of the 35 columns; null is stored as a null cell on both routes.
     */
    @Override
    public void U(String value) {
        if (b == null) {
            ao();
        }
        if (b.f()) {
            if (!b.c()) return;
            final Row row = b.b();
            if (value == null) {
                row.getTable().a(a.I, row.getIndex(), true);
                return;
            }
            row.getTable().a(a.I, row.getIndex(), value, true);
        } else {
            b.a().e();
            if (value == null) {
                b.b().setNull(a.I);
                return;
            }
            b.b().setString(a.I, value);
        }
    }

    /**
     * Returns the schema entry for "IMessage", adding it with all 35 properties when realmSchema.c
     * reports it absent. For every property, the last flag passed here is the opposite of the
     * boolean given for the same column in a(SharedRealm); id is the only one given true for the
     * first two flags.
     */
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        if (!realmSchema.c("IMessage")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("IMessage");
            // id is the only INTEGER property flagged true in the first two positions and false in
            // the last, matching its nullable Long getter.
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, true, true, false));
            realmObjectSchema.a(new Property("conversationId", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("userId", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("identify", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("sex", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("hxAccount", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("groupId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("activityId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("textContent", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("nickName", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("textFrom", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("textTo", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("textTime", RealmFieldType.DATE, false, false, false));
            realmObjectSchema.a(new Property("imageLocalUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("imageRemoteUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("imageThumbnailUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("Secret", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("latitude", RealmFieldType.DOUBLE, false, false, true));
            realmObjectSchema.a(new Property("longitude", RealmFieldType.DOUBLE, false, false, true));
            realmObjectSchema.a(new Property("locationAddress", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("messageStatus", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("voiceLength", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("voiceFileName", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("voiceLocalUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("voiceRemoteUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("voiceSecret", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("updateTime", RealmFieldType.DATE, false, false, false));
            realmObjectSchema.a(new Property("headId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("direct", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("voiceState", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("isVoiceRead", RealmFieldType.BOOLEAN, false, false, true));
            realmObjectSchema.a(new Property("chatType", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("messageType", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("status", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("EMessageID", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        // The existing entry is returned as is; no property is checked or added on this path.
        return realmSchema.a("IMessage");
    }

    /**
     * Creates the class_IMessage table with all 35 columns when sharedRealm.a reports it absent,
     * otherwise returns the existing table untouched. The boolean after each name is false for
     * exactly the columns whose setters refuse null or take a primitive, and true for the rest,
     * including id.
     */
    public static Table a(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_IMessage")) {
            Table table = sharedRealm.b("class_IMessage");
            table.a(RealmFieldType.INTEGER, "id", true);
            table.a(RealmFieldType.STRING, "conversationId", false);
            table.a(RealmFieldType.STRING, "userId", false);
            table.a(RealmFieldType.STRING, "identify", false);
            table.a(RealmFieldType.STRING, "sex", true);
            table.a(RealmFieldType.STRING, "hxAccount", false);
            table.a(RealmFieldType.STRING, "groupId", true);
            table.a(RealmFieldType.STRING, "activityId", true);
            table.a(RealmFieldType.STRING, "textContent", true);
            table.a(RealmFieldType.STRING, "nickName", true);
            table.a(RealmFieldType.STRING, "textFrom", false);
            table.a(RealmFieldType.STRING, "textTo", false);
            table.a(RealmFieldType.DATE, "textTime", true);
            table.a(RealmFieldType.STRING, "imageLocalUrl", true);
            table.a(RealmFieldType.STRING, "imageRemoteUrl", true);
            table.a(RealmFieldType.STRING, "imageThumbnailUrl", true);
            table.a(RealmFieldType.STRING, "Secret", true);
            table.a(RealmFieldType.DOUBLE, "latitude", false);
            table.a(RealmFieldType.DOUBLE, "longitude", false);
            table.a(RealmFieldType.STRING, "locationAddress", true);
            table.a(RealmFieldType.INTEGER, "messageStatus", false);
            table.a(RealmFieldType.INTEGER, "voiceLength", false);
            table.a(RealmFieldType.STRING, "voiceFileName", true);
            table.a(RealmFieldType.STRING, "voiceLocalUrl", true);
            table.a(RealmFieldType.STRING, "voiceRemoteUrl", true);
            table.a(RealmFieldType.STRING, "voiceSecret", true);
            table.a(RealmFieldType.DATE, "updateTime", true);
            table.a(RealmFieldType.STRING, "headId", true);
            table.a(RealmFieldType.INTEGER, "direct", false);
            table.a(RealmFieldType.STRING, "voiceState", true);
            table.a(RealmFieldType.BOOLEAN, "isVoiceRead", false);
            table.a(RealmFieldType.INTEGER, "chatType", false);
            table.a(RealmFieldType.STRING, "messageType", false);
            table.a(RealmFieldType.INTEGER, "status", false);
            table.a(RealmFieldType.STRING, "EMessageID", true);
            // These two calls on the id column run only after every column exists. The validator
            // later requires id to pass both the key-column check (table.d()) and the search index
            // check (table.j) on this same column.
            table.i(table.a("id"));
            table.b("id");
            return table;
        }
        // Reached when the table already exists; its columns are not compared with the list above
        // here, that is the validator's job.
        return sharedRealm.b("class_IMessage");
    }

    /**
     * Checks an existing class_IMessage table against the expected 35 columns and returns their
     * indices, or throws RealmMigrationNeededException with the file path from sharedRealm.i().
     * Each field is checked in turn for presence, type and nullability, and id also for being the
     * key column and having a search index; the first mismatch stops the check.
     */
    public static IMessageColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (sharedRealm.a("class_IMessage")) {
            Table table = sharedRealm.b("class_IMessage");
            final long columnCount = table.c();
            // Example: 34 columns always fails; 37 columns only logs a warning when
            // allowExtraColumns is true and fails otherwise; exactly 35 skips both.
            if (columnCount != 35) {
                if (columnCount < 35) {
                    throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 35 but was " + columnCount);
                }
                if (allowExtraColumns) {
                    RealmLog.b("Field count is more than expected - expected 35 but was %1$d", columnCount);
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 35 but was " + columnCount);
                }
            }
            // Maps each column name to its type so the presence and type checks below are plain
            // map lookups; the loop covers every column, extra ones included.
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.b(i), table.c(i));
            }

            // Built before the per-field checks because the nullability tests need the resolved
            // index of each column.
            final IMessageColumnInfo columnInfo = new IMessageColumnInfo(sharedRealm.i(), table);

            if (!columnTypes.containsKey("id")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            // The type test runs only after containsKey, so get never returns null here for a
            // missing name.
            if (columnTypes.get("id") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Long' for field 'id' in existing Realm file.");
            }
            // id must pass table.a for its index, the reverse of the string columns that refuse
            // null; this matches the true flag given to id when the table is created.
            if (!table.a(columnInfo.a)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
            }
            // Compares the table's key column index with the index of the column named id; any
            // other key column fails here.
            if (table.d() != table.a("id")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
            }
            if (!table.j(table.a("id"))) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("conversationId")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'conversationId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("conversationId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'conversationId' in existing Realm file.");
            }
            // For the columns whose setters refuse null, a column that passes table.a is rejected;
            // the message text shows this test is the nullability check.
            if (table.a(columnInfo.b)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'conversationId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'conversationId' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("userId")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("userId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'userId' in existing Realm file.");
            }
            if (table.a(columnInfo.c)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'userId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'userId' or migrate using RealmObjectSchema.setNullable().");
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
            if (!columnTypes.containsKey("sex")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'sex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("sex") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'sex' in existing Realm file.");
            }
            // For sex and every other nullable column the test is reversed: a column failing
            // table.a is rejected with the "is required" message.
            if (!table.a(columnInfo.e)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'sex' is required. Either set @Required to field 'sex' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("hxAccount")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'hxAccount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("hxAccount") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'hxAccount' in existing Realm file.");
            }
            if (table.a(columnInfo.f)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'hxAccount' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'hxAccount' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("groupId")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'groupId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("groupId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'groupId' in existing Realm file.");
            }
            if (!table.a(columnInfo.g)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'groupId' is required. Either set @Required to field 'groupId' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("activityId")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'activityId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("activityId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'activityId' in existing Realm file.");
            }
            if (!table.a(columnInfo.h)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'activityId' is required. Either set @Required to field 'activityId' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("textContent")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'textContent' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("textContent") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'textContent' in existing Realm file.");
            }
            if (!table.a(columnInfo.i)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'textContent' is required. Either set @Required to field 'textContent' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("nickName")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'nickName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("nickName") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'nickName' in existing Realm file.");
            }
            if (!table.a(columnInfo.j)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'nickName' is required. Either set @Required to field 'nickName' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("textFrom")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'textFrom' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("textFrom") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'textFrom' in existing Realm file.");
            }
            if (table.a(columnInfo.k)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'textFrom' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'textFrom' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("textTo")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'textTo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("textTo") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'textTo' in existing Realm file.");
            }
            if (table.a(columnInfo.l)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'textTo' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'textTo' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("textTime")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'textTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("textTime") != RealmFieldType.DATE) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Date' for field 'textTime' in existing Realm file.");
            }
            if (!table.a(columnInfo.m)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'textTime' is required. Either set @Required to field 'textTime' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("imageLocalUrl")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'imageLocalUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("imageLocalUrl") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'imageLocalUrl' in existing Realm file.");
            }
            if (!table.a(columnInfo.n)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'imageLocalUrl' is required. Either set @Required to field 'imageLocalUrl' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("imageRemoteUrl")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'imageRemoteUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("imageRemoteUrl") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'imageRemoteUrl' in existing Realm file.");
            }
            if (!table.a(columnInfo.o)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'imageRemoteUrl' is required. Either set @Required to field 'imageRemoteUrl' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("imageThumbnailUrl")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'imageThumbnailUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("imageThumbnailUrl") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'imageThumbnailUrl' in existing Realm file.");
            }
            if (!table.a(columnInfo.p)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'imageThumbnailUrl' is required. Either set @Required to field 'imageThumbnailUrl' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("Secret")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'Secret' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("Secret") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'Secret' in existing Realm file.");
            }
            if (!table.a(columnInfo.q)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'Secret' is required. Either set @Required to field 'Secret' or migrate using RealmObjectSchema.setNullable().");
            }
            // latitude and the other primitive columns get the same checks as non-nullable
            // strings, but their messages point to a boxed type instead.
            if (!columnTypes.containsKey("latitude")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'latitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("latitude") != RealmFieldType.DOUBLE) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'double' for field 'latitude' in existing Realm file.");
            }
            if (table.a(columnInfo.r)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'latitude' does support null values in the existing Realm file. Use corresponding boxed type for field 'latitude' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("longitude")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'longitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("longitude") != RealmFieldType.DOUBLE) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'double' for field 'longitude' in existing Realm file.");
            }
            if (table.a(columnInfo.s)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'longitude' does support null values in the existing Realm file. Use corresponding boxed type for field 'longitude' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("locationAddress")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'locationAddress' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("locationAddress") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'locationAddress' in existing Realm file.");
            }
            if (!table.a(columnInfo.t)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'locationAddress' is required. Either set @Required to field 'locationAddress' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("messageStatus")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'messageStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("messageStatus") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'messageStatus' in existing Realm file.");
            }
            if (table.a(columnInfo.u)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'messageStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'messageStatus' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("voiceLength")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'voiceLength' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("voiceLength") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'voiceLength' in existing Realm file.");
            }
            if (table.a(columnInfo.v)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'voiceLength' does support null values in the existing Realm file. Use corresponding boxed type for field 'voiceLength' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("voiceFileName")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'voiceFileName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("voiceFileName") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'voiceFileName' in existing Realm file.");
            }
            if (!table.a(columnInfo.w)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'voiceFileName' is required. Either set @Required to field 'voiceFileName' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("voiceLocalUrl")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'voiceLocalUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("voiceLocalUrl") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'voiceLocalUrl' in existing Realm file.");
            }
            if (!table.a(columnInfo.x)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'voiceLocalUrl' is required. Either set @Required to field 'voiceLocalUrl' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("voiceRemoteUrl")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'voiceRemoteUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("voiceRemoteUrl") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'voiceRemoteUrl' in existing Realm file.");
            }
            if (!table.a(columnInfo.y)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'voiceRemoteUrl' is required. Either set @Required to field 'voiceRemoteUrl' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("voiceSecret")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'voiceSecret' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("voiceSecret") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'voiceSecret' in existing Realm file.");
            }
            if (!table.a(columnInfo.z)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'voiceSecret' is required. Either set @Required to field 'voiceSecret' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("updateTime")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'updateTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("updateTime") != RealmFieldType.DATE) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Date' for field 'updateTime' in existing Realm file.");
            }
            if (!table.a(columnInfo.A)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'updateTime' is required. Either set @Required to field 'updateTime' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("headId")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'headId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("headId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'headId' in existing Realm file.");
            }
            if (!table.a(columnInfo.B)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'headId' is required. Either set @Required to field 'headId' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("direct")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'direct' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("direct") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'direct' in existing Realm file.");
            }
            if (table.a(columnInfo.C)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'direct' does support null values in the existing Realm file. Use corresponding boxed type for field 'direct' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("voiceState")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'voiceState' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("voiceState") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'voiceState' in existing Realm file.");
            }
            if (!table.a(columnInfo.D)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'voiceState' is required. Either set @Required to field 'voiceState' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("isVoiceRead")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isVoiceRead' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("isVoiceRead") != RealmFieldType.BOOLEAN) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'boolean' for field 'isVoiceRead' in existing Realm file.");
            }
            if (table.a(columnInfo.E)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isVoiceRead' does support null values in the existing Realm file. Use corresponding boxed type for field 'isVoiceRead' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("chatType")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'chatType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("chatType") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'chatType' in existing Realm file.");
            }
            if (table.a(columnInfo.F)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'chatType' does support null values in the existing Realm file. Use corresponding boxed type for field 'chatType' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("messageType")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'messageType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("messageType") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'messageType' in existing Realm file.");
            }
            if (table.a(columnInfo.G)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'messageType' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'messageType' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("status")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("status") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'status' in existing Realm file.");
            }
            if (table.a(columnInfo.H)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'status' does support null values in the existing Realm file. Use corresponding boxed type for field 'status' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("EMessageID")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'EMessageID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("EMessageID") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'EMessageID' in existing Realm file.");
            }
            if (!table.a(columnInfo.I)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'EMessageID' is required. Either set @Required to field 'EMessageID' or migrate using RealmObjectSchema.setNullable().");
            }
            // Reached only when every one of the 35 fields has passed its checks; the returned
            // indices come from the same table that was checked.
            return columnInfo;
        } else {
            // A missing table is treated the same way as a mismatched one, so callers see a single
            // exception type.
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'IMessage' class is missing from the schema for this Realm.");
        }
    }

    /**
     * Returns the table name used by a(SharedRealm) and the validator: the schema class name
     * "IMessage" with the prefix class_.
     */
    public static String am() {
        return "class_IMessage";
    }

    /**
     * Returns a managed IMessage for object: the object itself if it already belongs to this
     * realm, a cached copy, an existing row overwritten when update is true and the id is found,
     * or a new row. Example: with update true and id 42 at row 7, the proxy for row 7 gets every
     * field of object; if 42 is absent, update turns false and b(...) creates the row.
     */
    public static IMessage a(Realm realm, IMessage object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        IMessageRealmProxy realmObjectCopy = null;
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b_().a() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy) object).b_().a();
                // Compares field c of the two BaseRealm objects; the exception text ties a
                // mismatch to objects from another thread's Realm instance.
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
            }
        }
        // An object whose realm f() string equals this realm's is returned unchanged, so no copy
        // or update happens for it even when update is true.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // The cache maps source objects to their copies, so a source met twice in one copy
        // operation yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (IMessage) cachedRealmObject;
        }

        if (update) {
            Table table = realm.getTable(IMessage.class);
            long pkColumnIndex = table.d();
            // The id lookup goes through the interface getter, which works for both plain IMessage
            // objects and proxies.
            Number value = ((IMessageRealmProxyInterface) object).D();
            long rowIndex = -1L;
            // A null id is looked up with table.l on the key column; any other value goes through
            // table.b with value.longValue(). Both return -1 when no row is found.
            if (value == null) {
                rowIndex = table.l(pkColumnIndex);
            } else {
                rowIndex = table.b(pkColumnIndex, value.longValue());
            }
            if (rowIndex != -1L) {
                try {
                    // The context receives the realm, the row from table.f(rowIndex) and the
                    // IMessage column info from realm.f just before the proxy constructor, whose
                    // ao() reads the context back; the proxy therefore binds to this row.
                    objectContext.a(realm, table.f(rowIndex), realm.f.a(IMessage.class), false, Collections.<String> emptyList());
                    realmObjectCopy = new io.realm.IMessageRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObjectCopy);
                } finally {
                    // In finally so objectContext.f() runs whether the proxy constructor succeeds
                    // or throws, before any other proxy is built.
                    objectContext.f();
                }
            } else {
                // Falling back to creation keeps update = true meaning a row was actually found
                // and realmObjectCopy is set.
                update = false;
            }
        }

        // realmObjectCopy is non-null here, because update stays true only on the path that
        // constructed it.
        if (update) {
            return a(realm, realmObjectCopy, object, cache);
        } else {
            return b(realm, object, update, cache);
        }
    }

    /**
     * Creates a new IMessage row keyed by the source's id and copies the other 34 fields onto it,
     * unless the cache already holds a copy of newObject. The update argument is not read in this
     * body.
     */
    public static IMessage b(Realm realm, IMessage newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (IMessage) cachedRealmObject;
        }

        // The id goes in at creation because the id setter b(Long) never writes; this is the only
        // place a new row gets its key.
        IMessage realmObject = realm.createObjectInternal(IMessage.class, ((IMessageRealmProxyInterface) newObject).D(), false, Collections.<String>emptyList());
        // The cache entry is added before the fields are copied, so later lookups of the same
        // source return this object. The field copies below run one setter per getter; a null in
        // any non-nullable string field makes its setter throw IllegalArgumentException after the
        // row already exists.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((IMessageRealmProxyInterface) realmObject).x(((IMessageRealmProxyInterface) newObject).E());
        ((IMessageRealmProxyInterface) realmObject).y(((IMessageRealmProxyInterface) newObject).F());
        ((IMessageRealmProxyInterface) realmObject).z(((IMessageRealmProxyInterface) newObject).G());
        ((IMessageRealmProxyInterface) realmObject).A(((IMessageRealmProxyInterface) newObject).H());
        ((IMessageRealmProxyInterface) realmObject).B(((IMessageRealmProxyInterface) newObject).I());
        ((IMessageRealmProxyInterface) realmObject).C(((IMessageRealmProxyInterface) newObject).J());
        ((IMessageRealmProxyInterface) realmObject).D(((IMessageRealmProxyInterface) newObject).K());
        ((IMessageRealmProxyInterface) realmObject).E(((IMessageRealmProxyInterface) newObject).L());
        ((IMessageRealmProxyInterface) realmObject).F(((IMessageRealmProxyInterface) newObject).M());
        ((IMessageRealmProxyInterface) realmObject).G(((IMessageRealmProxyInterface) newObject).N());
        ((IMessageRealmProxyInterface) realmObject).H(((IMessageRealmProxyInterface) newObject).O());
        ((IMessageRealmProxyInterface) realmObject).b(((IMessageRealmProxyInterface) newObject).P());
        ((IMessageRealmProxyInterface) realmObject).I(((IMessageRealmProxyInterface) newObject).Q());
        ((IMessageRealmProxyInterface) realmObject).J(((IMessageRealmProxyInterface) newObject).R());
        ((IMessageRealmProxyInterface) realmObject).K(((IMessageRealmProxyInterface) newObject).S());
        ((IMessageRealmProxyInterface) realmObject).L(((IMessageRealmProxyInterface) newObject).T());
        ((IMessageRealmProxyInterface) realmObject).c(((IMessageRealmProxyInterface) newObject).U());
        ((IMessageRealmProxyInterface) realmObject).d(((IMessageRealmProxyInterface) newObject).V());
        ((IMessageRealmProxyInterface) realmObject).M(((IMessageRealmProxyInterface) newObject).W());
        ((IMessageRealmProxyInterface) realmObject).f(((IMessageRealmProxyInterface) newObject).X());
        ((IMessageRealmProxyInterface) realmObject).g(((IMessageRealmProxyInterface) newObject).Y());
        ((IMessageRealmProxyInterface) realmObject).N(((IMessageRealmProxyInterface) newObject).Z());
        ((IMessageRealmProxyInterface) realmObject).O(((IMessageRealmProxyInterface) newObject).aa());
        ((IMessageRealmProxyInterface) realmObject).P(((IMessageRealmProxyInterface) newObject).ab());
        ((IMessageRealmProxyInterface) realmObject).Q(((IMessageRealmProxyInterface) newObject).ac());
        ((IMessageRealmProxyInterface) realmObject).c(((IMessageRealmProxyInterface) newObject).ad());
        ((IMessageRealmProxyInterface) realmObject).R(((IMessageRealmProxyInterface) newObject).ae());
        ((IMessageRealmProxyInterface) realmObject).h(((IMessageRealmProxyInterface) newObject).af());
        ((IMessageRealmProxyInterface) realmObject).S(((IMessageRealmProxyInterface) newObject).ag());
        ((IMessageRealmProxyInterface) realmObject).c(((IMessageRealmProxyInterface) newObject).ah());
        ((IMessageRealmProxyInterface) realmObject).i(((IMessageRealmProxyInterface) newObject).ai());
        ((IMessageRealmProxyInterface) realmObject).T(((IMessageRealmProxyInterface) newObject).aj());
        ((IMessageRealmProxyInterface) realmObject).j(((IMessageRealmProxyInterface) newObject).ak());
        ((IMessageRealmProxyInterface) realmObject).U(((IMessageRealmProxyInterface) newObject).al());
        // id is the only field not copied above, since it was set at creation.
        return realmObject;
    }

    /**
     * Overwrites the 34 non-key fields of realmObject with those of newObject, in the same order
     * as b(...). The id is not copied: the row was found by that id, and the id setter would not
     * write it anyway. The realm and cache arguments are not read in this body.
     */
    static IMessage a(Realm realm, IMessage realmObject, IMessage newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((IMessageRealmProxyInterface) realmObject).x(((IMessageRealmProxyInterface) newObject).E());
        ((IMessageRealmProxyInterface) realmObject).y(((IMessageRealmProxyInterface) newObject).F());
        ((IMessageRealmProxyInterface) realmObject).z(((IMessageRealmProxyInterface) newObject).G());
        ((IMessageRealmProxyInterface) realmObject).A(((IMessageRealmProxyInterface) newObject).H());
        ((IMessageRealmProxyInterface) realmObject).B(((IMessageRealmProxyInterface) newObject).I());
        ((IMessageRealmProxyInterface) realmObject).C(((IMessageRealmProxyInterface) newObject).J());
        ((IMessageRealmProxyInterface) realmObject).D(((IMessageRealmProxyInterface) newObject).K());
        ((IMessageRealmProxyInterface) realmObject).E(((IMessageRealmProxyInterface) newObject).L());
        ((IMessageRealmProxyInterface) realmObject).F(((IMessageRealmProxyInterface) newObject).M());
        ((IMessageRealmProxyInterface) realmObject).G(((IMessageRealmProxyInterface) newObject).N());
        ((IMessageRealmProxyInterface) realmObject).H(((IMessageRealmProxyInterface) newObject).O());
        ((IMessageRealmProxyInterface) realmObject).b(((IMessageRealmProxyInterface) newObject).P());
        ((IMessageRealmProxyInterface) realmObject).I(((IMessageRealmProxyInterface) newObject).Q());
        ((IMessageRealmProxyInterface) realmObject).J(((IMessageRealmProxyInterface) newObject).R());
        ((IMessageRealmProxyInterface) realmObject).K(((IMessageRealmProxyInterface) newObject).S());
        ((IMessageRealmProxyInterface) realmObject).L(((IMessageRealmProxyInterface) newObject).T());
        ((IMessageRealmProxyInterface) realmObject).c(((IMessageRealmProxyInterface) newObject).U());
        ((IMessageRealmProxyInterface) realmObject).d(((IMessageRealmProxyInterface) newObject).V());
        ((IMessageRealmProxyInterface) realmObject).M(((IMessageRealmProxyInterface) newObject).W());
        ((IMessageRealmProxyInterface) realmObject).f(((IMessageRealmProxyInterface) newObject).X());
        ((IMessageRealmProxyInterface) realmObject).g(((IMessageRealmProxyInterface) newObject).Y());
        ((IMessageRealmProxyInterface) realmObject).N(((IMessageRealmProxyInterface) newObject).Z());
        ((IMessageRealmProxyInterface) realmObject).O(((IMessageRealmProxyInterface) newObject).aa());
        ((IMessageRealmProxyInterface) realmObject).P(((IMessageRealmProxyInterface) newObject).ab());
        ((IMessageRealmProxyInterface) realmObject).Q(((IMessageRealmProxyInterface) newObject).ac());
        ((IMessageRealmProxyInterface) realmObject).c(((IMessageRealmProxyInterface) newObject).ad());
        ((IMessageRealmProxyInterface) realmObject).R(((IMessageRealmProxyInterface) newObject).ae());
        ((IMessageRealmProxyInterface) realmObject).h(((IMessageRealmProxyInterface) newObject).af());
        ((IMessageRealmProxyInterface) realmObject).S(((IMessageRealmProxyInterface) newObject).ag());
        ((IMessageRealmProxyInterface) realmObject).c(((IMessageRealmProxyInterface) newObject).ah());
        ((IMessageRealmProxyInterface) realmObject).i(((IMessageRealmProxyInterface) newObject).ai());
        ((IMessageRealmProxyInterface) realmObject).T(((IMessageRealmProxyInterface) newObject).aj());
        ((IMessageRealmProxyInterface) realmObject).j(((IMessageRealmProxyInterface) newObject).ak());
        ((IMessageRealmProxyInterface) realmObject).U(((IMessageRealmProxyInterface) newObject).al());
        // Returns the target object, not newObject, so callers get the managed copy.
        return realmObject;
    }

    /**
     * Returns the ProxyState field as it stands; unlike the accessors, it does not run ao() first.
     */
    @Override
    public ProxyState b_() {
        return b;
    }

    /**
     * Combines the b.a().f() string, the table name and the row index with the 17 and 31 pattern,
     * using the same three values equals compares, so equal proxies hash alike. Example: both
     * strings null and row 5 give 17*31 = 527, then 527*31 = 16337, then 16337*31 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = b.a().f();
        String tableName = b.b().getTable().i();
        long rowIndex = b.b().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by xoring its halves: row 4294967296 gives
        // (4294967296 ^ 1) cast to int, which is 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when their b.a().f() strings, table names and row indices all match,
     * so separate proxy objects bound to the same row compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() must match exactly, so a plain IMessage never equals a proxy, even with the
        // same field values.
        if (o == null || getClass() != o.getClass()) return false;

        IMessageRealmProxy aIMessage = (IMessageRealmProxy)o;

        String path = b.a().f();
        String otherPath = aIMessage.b.a().f();
        // Null-safe string comparison: two nulls match, while null against a non-null value does
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.b().getTable().i();
        String otherTableName = aIMessage.b.b().getTable().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, after the cheaper string checks have passed.
        if (b.b().getIndex() != aIMessage.b.b().getIndex()) return false;

        return true;
    }

}
