/*
 * Maps the ChatHistoryModel entity onto a twelve-column Realm table. A nested column-info type
 * resolves each column's position by name, and each getter and setter reads or writes one column
 * of the bound row through the proxy state. Static helpers declare the schema, create the table
 * with 'id' as an integer key column, and check an existing table's column count, types and
 * nullability, throwing a migration exception on any mismatch. copyOrUpdate finds an existing row
 * by 'id' when asked to update; otherwise it falls back to copy, which creates a row and fills it
 * through the same accessors. Accessor names don't match column names; for example, getContent
 * reads 'headImgId' and setChatId writes it.
 */
package io.realm;

import com.syrovan.poclient.model.data.realm.ChatHistoryModel;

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
 * Every accessor starts by calling initialize when proxyState is still null, so column info and
 * state are in place before the first read or write. Equality and hashing depend on the bound row,
 * not on field values.
 */
public class ChatHistoryModelRealmProxy extends ChatHistoryModel
    implements RealmObjectProxy, ChatHistoryModelRealmProxyInterface {

    /**
     * Holds one column position per field, each looked up by name in the given table rather than
     * assumed from field order. It also registers a name-to-position map with the base class.
     */
    static final class ChatHistoryModelColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each of these twelve values is a column position in the table; every accessor and
         * validateTable index the row through them.
         */
        public long idIndex;
        public long headImgIdIndex;
        public long nameIndex;
        public long lastWordIndex;
        public long timeIndex;
        public long unReadCountIndex;
        public long otherHxAccountIndex;
        public long chatIdIndex;
        public long userIdIndex;
        public long sexIndex;
        public long identifyIndex;
        public long chatTypeIndex;

        ChatHistoryModelColumnInfo(String path, Table table) {
            // A capacity of 12 gives a 16-slot table with a resize threshold of 12, so the twelve
            // entries added below fit without the map growing.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(12);
            // Each lookup passes the class name and field name, and the result goes both into the
            // matching field and into the map under the same key; keep the two in step when adding
            // a column.
            this.idIndex = getValidColumnIndex(path, table, "ChatHistoryModel", "id");
            indicesMap.put("id", this.idIndex);
            this.headImgIdIndex = getValidColumnIndex(path, table, "ChatHistoryModel", "headImgId");
            indicesMap.put("headImgId", this.headImgIdIndex);
            this.nameIndex = getValidColumnIndex(path, table, "ChatHistoryModel", "name");
            indicesMap.put("name", this.nameIndex);
            this.lastWordIndex = getValidColumnIndex(path, table, "ChatHistoryModel", "lastWord");
            indicesMap.put("lastWord", this.lastWordIndex);
            this.timeIndex = getValidColumnIndex(path, table, "ChatHistoryModel", "time");
            indicesMap.put("time", this.timeIndex);
            this.unReadCountIndex = getValidColumnIndex(path, table, "ChatHistoryModel", "unReadCount");
            indicesMap.put("unReadCount", this.unReadCountIndex);
            this.otherHxAccountIndex = getValidColumnIndex(path, table, "ChatHistoryModel", "otherHxAccount");
            indicesMap.put("otherHxAccount", this.otherHxAccountIndex);
            this.chatIdIndex = getValidColumnIndex(path, table, "ChatHistoryModel", "chatId");
            indicesMap.put("chatId", this.chatIdIndex);
            this.userIdIndex = getValidColumnIndex(path, table, "ChatHistoryModel", "userId");
            indicesMap.put("userId", this.userIdIndex);
            this.sexIndex = getValidColumnIndex(path, table, "ChatHistoryModel", "sex");
            indicesMap.put("sex", this.sexIndex);
            this.identifyIndex = getValidColumnIndex(path, table, "ChatHistoryModel", "identify");
            indicesMap.put("identify", this.identifyIndex);
            this.chatTypeIndex = getValidColumnIndex(path, table, "ChatHistoryModel", "chatType");
            indicesMap.put("chatType", this.chatTypeIndex);

            // The map is handed over only after all twelve lookups have finished, so the base
            // class never sees a partial map.
            setIndicesMap(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo src) {
            // The cast means src must be this same column-info type; any other ColumnInfo subclass
            // throws ClassCastException before any field is overwritten.
            final ChatHistoryModelColumnInfo src1 = (ChatHistoryModelColumnInfo) src;
            this.idIndex = src1.idIndex;
            this.headImgIdIndex = src1.headImgIdIndex;
            this.nameIndex = src1.nameIndex;
            this.lastWordIndex = src1.lastWordIndex;
            this.timeIndex = src1.timeIndex;
            this.unReadCountIndex = src1.unReadCountIndex;
            this.otherHxAccountIndex = src1.otherHxAccountIndex;
            this.chatIdIndex = src1.chatIdIndex;
            this.userIdIndex = src1.userIdIndex;
            this.sexIndex = src1.sexIndex;
            this.identifyIndex = src1.identifyIndex;
            this.chatTypeIndex = src1.chatTypeIndex;

            // The source's name-to-position map is passed to setIndicesMap, so both objects report
            // the same column names after the copy.
            setIndicesMap(src1.getIndicesMap());
        }

        /**
         * Narrows the return type of super.b() to this class so callers get the twelve typed index
         * fields without casting.
         */
        @Override
        public ChatHistoryModelColumnInfo b() {
            return (ChatHistoryModelColumnInfo) super.b();
        }

        /**
         * Cloning delegates to b(), so a clone carries the same indices and map that b() produces.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return b();
        }

    }
    /**
     * Starts null and is filled only by initialize. Every accessor checks it, and hashCode, equals
     * and b_ read it directly, relying on the constructor having run initialize.
     */
    private ProxyState proxyState;
    /**
     * Taken from the object context in initialize rather than looked up from the table, so it
     * reflects whatever column info the context held when this proxy was built.
     */
    private ChatHistoryModelColumnInfo columnInfo;
    /**
     * The twelve field names in schema order, wrapped unmodifiable so callers can read but not
     * change the list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("headImgId");
        fieldNames.add("name");
        fieldNames.add("lastWord");
        fieldNames.add("time");
        fieldNames.add("unReadCount");
        fieldNames.add("otherHxAccount");
        fieldNames.add("chatId");
        fieldNames.add("userId");
        fieldNames.add("sex");
        fieldNames.add("identify");
        fieldNames.add("chatType");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * initialize must run before proxyState.g() on the following line, since proxyState is null
     * until then.
     */
    ChatHistoryModelRealmProxy() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.g();
    }

    private void initialize() {
        // All state comes from the object context, so the proxy must be built while that context
        // holds this class's entries; copyOrUpdate fills it through objectContext.a just before
        // calling this constructor.
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        columnInfo = (ChatHistoryModelColumnInfo) context.c();
        // The ProxyState is tied to this instance and then receives four values from the context,
        // each through an overload of a.
        proxyState = new ProxyState<ChatHistoryModel>(ChatHistoryModel.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public Long getMessageId() {
        if (proxyState == null) {
            initialize();
        }
        // Every getter calls proxyState.a().e() before touching the row. Setters do the same on
        // their direct-write branch, so keep that call first in any new accessor.
        proxyState.a().e();
        // 'id' is created as a nullable column, so a null cell comes back as null rather than 0;
        // otherwise the long is boxed.
        return (proxyState.b().isNull(columnInfo.idIndex)) ? null : (Long) proxyState.b().getLong(columnInfo.idIndex);
    }

    @Override
    public void setId2(Long value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            // The primary key can only be set while the object is under construction.
            return;
        } else {
            proxyState.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String getContent() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.headImgIdIndex);
    }

    @Override
    public void setChatId(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.headImgIdIndex, row.getIndex(), true);
                } else {
                    row.getTable().a(columnInfo.headImgIdIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.headImgIdIndex);
            } else {
                proxyState.b().setString(columnInfo.headImgIdIndex, value);
            }
        }
    }

    @Override
    public String getAvatarUrl() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.nameIndex);
    }

    @Override
    public void setChatName(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.nameIndex, row.getIndex(), true);
                } else {
                    row.getTable().a(columnInfo.nameIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.nameIndex);
            } else {
                proxyState.b().setString(columnInfo.nameIndex, value);
            }
        }
    }

    @Override
    public String getNickname() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.lastWordIndex);
    }

    @Override
    public void setAvatar(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastWord' to null.");
                }
                row.getTable().a(columnInfo.lastWordIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastWord' to null.");
            }
            proxyState.b().setString(columnInfo.lastWordIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Date getCreateTime() {
        // Reads the non-nullable 'time' column; the cast only narrows the getDate result to Date.
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return (Date) proxyState.b().getDate(columnInfo.timeIndex);
    }

    @Override
    public void setCreateTime(Date value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
                }
                row.getTable().a(columnInfo.timeIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
            }
            proxyState.b().setDate(columnInfo.timeIndex, value);
        }
    }

    @Override
    public int getMsgType() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return (int) proxyState.b().getLong(columnInfo.unReadCountIndex);
    }

    @Override
    public void setMsgType(int value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.getTable().a(columnInfo.unReadCountIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.unReadCountIndex, value);
        }
    }

    @Override
    public String getChatId() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.otherHxAccountIndex);
    }

    @Override
    public void setNickname(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'otherHxAccount' to null.");
                }
                row.getTable().a(columnInfo.otherHxAccountIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'otherHxAccount' to null.");
            }
            proxyState.b().setString(columnInfo.otherHxAccountIndex, value);
        }
    }

    @Override
    public String getChatName() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.chatIdIndex);
    }

    @Override
    public void setContent(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'chatId' to null.");
                }
                row.getTable().a(columnInfo.chatIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'chatId' to null.");
            }
            proxyState.b().setString(columnInfo.chatIdIndex, value);
        }
    }

    @Override
    public String getAvatar() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.userIdIndex);
    }

    @Override
    public void setAvatarUrl(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.userIdIndex, row.getIndex(), true);
                } else {
                    row.getTable().a(columnInfo.userIdIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.userIdIndex);
            } else {
                proxyState.b().setString(columnInfo.userIdIndex, value);
            }
        }
    }

    @Override
    public String getNickname2() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.sexIndex);
    }

    @Override
    public void setNickname2(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.sexIndex, row.getIndex(), true);
                } else {
                    row.getTable().a(columnInfo.sexIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.sexIndex);
            } else {
                proxyState.b().setString(columnInfo.sexIndex, value);
            }
        }
    }

    @Override
    public String getUserId() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.identifyIndex);
    }

    @Override
    public void setUserId(String value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.identifyIndex, row.getIndex(), true);
                } else {
                    row.getTable().a(columnInfo.identifyIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.identifyIndex);
            } else {
                proxyState.b().setString(columnInfo.identifyIndex, value);
            }
        }
    }

    @Override
    public int getStatus() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        return (int) proxyState.b().getLong(columnInfo.chatTypeIndex);
    }

    @Override
    public void setStatus(int value) {
        if (proxyState == null) {
            initialize();
        }
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.getTable().a(columnInfo.chatTypeIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.chatTypeIndex, value);
        }
    }

    /**
     * Returns the existing schema entry when the schema already has the class. Otherwise it adds
     * one with twelve properties. The last boolean is true exactly for the six columns createTable
     * adds as non-nullable, and only 'id' sets the two middle flags.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        final RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("ChatHistoryModel")) {
            realmObjectSchema = realmSchema.b("ChatHistoryModel");
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, true, true, false));
            realmObjectSchema.a(new Property("headImgId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("name", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("lastWord", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("time", RealmFieldType.DATE, false, false, true));
            realmObjectSchema.a(new Property("unReadCount", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("otherHxAccount", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("chatId", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.a(new Property("userId", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("sex", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("identify", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("chatType", RealmFieldType.INTEGER, false, false, true));
        } else {
            realmObjectSchema = realmSchema.a("ChatHistoryModel");
        }
        return realmObjectSchema;
    }

    public static Table createTable(SharedRealm sharedRealm) {
        // Early exit if the table already exists
        if (sharedRealm.a("class_ChatHistoryModel")) {
            return sharedRealm.b("class_ChatHistoryModel");
        }

        // The trailing boolean is true for id, headImgId, name, userId, sex and identify. These
        // are the same columns validateTable expects to allow nulls and whose setters store null
        // instead of throwing.
        Table table = sharedRealm.b("class_ChatHistoryModel");
        table.a(RealmFieldType.INTEGER, "id", true);
        // validateTable later expects 'id' to be the column reported by table.d() and to pass
        // table.j. These two calls on 'id' must stay in step with those checks.
        table.i(table.a("id"));
        table.a(RealmFieldType.STRING, "headImgId", true);
        table.a(RealmFieldType.STRING, "name", true);
        table.a(RealmFieldType.STRING, "lastWord", false);
        table.a(RealmFieldType.DATE, "time", false);
        table.a(RealmFieldType.INTEGER, "unReadCount", false);
        table.a(RealmFieldType.STRING, "otherHxAccount", false);
        table.a(RealmFieldType.STRING, "chatId", false);
        table.a(RealmFieldType.STRING, "userId", true);
        table.a(RealmFieldType.STRING, "sex", true);
        table.a(RealmFieldType.STRING, "identify", true);
        table.a(RealmFieldType.INTEGER, "chatType", false);
        table.b("id");
        return table;
    }

    public static ChatHistoryModelColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Unlike createTable, a missing table is never created here; it ends in the migration
        // exception in the else branch.
        if (sharedRealm.a("class_ChatHistoryModel")) {
            Table table = sharedRealm.b("class_ChatHistoryModel");
            final long columnCount = table.c();
            // Fewer than 12 columns always fails. More than 12 only logs when allowExtraColumns is
            // true. For example, 13 columns with that flag set continue to the per-field checks,
            // and the extra column is never examined by name.
            if (columnCount != 12) {
                if (columnCount < 12) {
                    throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 12 but was " + columnCount);
                }
                if (allowExtraColumns) {
                    RealmLog.b("Field count is more than expected - expected 12 but was %1$d", columnCount);
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 12 but was " + columnCount);
                }
            }
            // Records every column's name and type, extras included, so each expected field can be
            // checked for presence and type by name.
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.b(i), table.c(i));
            }

            // Column positions are resolved before the per-field checks, because the nullability
            // tests index the table through columnInfo.
            final ChatHistoryModelColumnInfo columnInfo = new ChatHistoryModelColumnInfo(sharedRealm.i(), table);

            // 'id' goes through five checks in order: present, INTEGER, passing table.a, being the
            // column table.d() returns, and passing table.j. The first failure throws.
            if (!columnTypes.containsKey("id")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("id") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Long' for field 'id' in existing Realm file.");
            }
            if (!table.a(columnInfo.idIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
            }
            if (table.d() != table.a("id")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
            }
            if (!table.j(table.a("id"))) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("headImgId")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'headImgId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("headImgId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'headImgId' in existing Realm file.");
            }
            // For headImgId, name, userId, sex and identify, table.a must return true. For
            // lastWord, time, unReadCount, otherHxAccount, chatId and chatType it must return
            // false. This split mirrors the trailing flags in createTable.
            if (!table.a(columnInfo.headImgIdIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'headImgId' is required. Either set @Required to field 'headImgId' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("name")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("name") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'name' in existing Realm file.");
            }
            if (!table.a(columnInfo.nameIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("lastWord")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'lastWord' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("lastWord") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'lastWord' in existing Realm file.");
            }
            // The test is inverted compared with the nullable columns above: here a true result
            // from table.a is the failure.
            if (table.a(columnInfo.lastWordIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'lastWord' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'lastWord' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("time")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("time") != RealmFieldType.DATE) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Date' for field 'time' in existing Realm file.");
            }
            if (table.a(columnInfo.timeIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'time' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'time' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("unReadCount")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'unReadCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("unReadCount") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'unReadCount' in existing Realm file.");
            }
            // For the primitive int columns the message points to a boxed type, since the int
            // accessors can't carry null.
            if (table.a(columnInfo.unReadCountIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'unReadCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'unReadCount' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("otherHxAccount")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'otherHxAccount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("otherHxAccount") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'otherHxAccount' in existing Realm file.");
            }
            if (table.a(columnInfo.otherHxAccountIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'otherHxAccount' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'otherHxAccount' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("chatId")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'chatId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("chatId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'chatId' in existing Realm file.");
            }
            if (table.a(columnInfo.chatIdIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'chatId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'chatId' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("userId")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("userId") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'userId' in existing Realm file.");
            }
            if (!table.a(columnInfo.userIdIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'userId' is required. Either set @Required to field 'userId' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("sex")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'sex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("sex") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'sex' in existing Realm file.");
            }
            if (!table.a(columnInfo.sexIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'sex' is required. Either set @Required to field 'sex' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("identify")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'identify' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("identify") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'identify' in existing Realm file.");
            }
            if (!table.a(columnInfo.identifyIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'identify' is required. Either set @Required to field 'identify' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("chatType")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'chatType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("chatType") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'chatType' in existing Realm file.");
            }
            if (table.a(columnInfo.chatTypeIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'chatType' does support null values in the existing Realm file. Use corresponding boxed type for field 'chatType' or migrate using RealmObjectSchema.setNullable().");
            }
            // Returned only after all twelve fields have passed. The caller then indexes rows
            // through these positions.
            return columnInfo;
        } else {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'ChatHistoryModel' class is missing from the schema for this Realm.");
        }
    }

    /**
     * The same "class_" prefixed literal is used in createTable and validateTable; all three must
     * match.
     */
    public static String getTableName() {
        return "class_ChatHistoryModel";
    }

    /**
     * Returns either newObject unchanged, a cached result, an existing row overwritten by update,
     * or a new row from copy. For example, with update true and id 7 present at row 3, a proxy for
     * row 3 is cached and then overwritten. If id 7 is absent, rowIndex is -1 and copy creates a
     * new row keyed 7.
     */
    public static ChatHistoryModel copyOrUpdate(Realm realm, ChatHistoryModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A managed source whose realm's c field differs from this realm's c is rejected with the
        // other-thread message before the path comparison below.
        if (newObject instanceof RealmObjectProxy && ((RealmObjectProxy)newObject).b_().a() != null && ((RealmObjectProxy)newObject).b_().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A source already managed by a realm with the same f() value is returned as is, without
        // copying or touching the cache.
        if (newObject instanceof RealmObjectProxy && ((RealmObjectProxy)newObject).b_().a() != null && ((RealmObjectProxy)newObject).b_().a().f().equals(realm.f())) {
            return newObject;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // The cache is keyed by the source object, so a source seen earlier in the same operation
        // maps to the one managed object already produced.
        Object realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (ChatHistoryModel) realmObject;
        } else {
            ChatHistoryModel realmObject2 = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(ChatHistoryModel.class);
                long pkColumnIndex = table.d();
                Number value = ((ChatHistoryModelRealmProxyInterface)newObject).getMessageId();
                long rowIndex;
                // A null id is looked up through table.l, and any other id through table.b with
                // its long value. Both return -1 when no row matches, which the next test treats
                // as "create instead".
                if (value == null) {
                    rowIndex = table.l(pkColumnIndex);
                } else {
                    rowIndex = table.b(pkColumnIndex, value.longValue());
                }
                if (rowIndex != -1) {
                    try {
                        // The context is filled with this realm, the found row and this class's
                        // column info just before the constructor, which reads them in initialize.
                        objectContext.a(realm, table.f(rowIndex), realm.f.a(ChatHistoryModel.class), false, Collections.<String> emptyList());
                        realmObject2 = new ChatHistoryModelRealmProxy();
                        // The cache entry is stored before update runs, so the proxy for the found
                        // row is what later lookups of the same source return.
                        cache.put(newObject, (RealmObjectProxy) realmObject2);
                    } finally {
                        // objectContext.f() runs in a finally block, so it is called even if
                        // building the proxy throws.
                        objectContext.f();
                    }
                } else {
                    // With no matching row, copy runs instead, still receiving the original update
                    // flag.
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                return update(realm, realmObject2, newObject, cache);
            } else {
                return copy(realm, newObject, update, cache);
            }
        }
    }

    /**
     * Creates a row keyed by the source's getMessageId, caches it at once, then copies the other
     * eleven fields.
     */
    public static ChatHistoryModel copy(Realm realm, ChatHistoryModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        Object realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (ChatHistoryModel) realmObject;
        } else {
            // When the source is itself this proxy, each setter and getter pair below reads and
            // writes the same column despite differing names; for example, setChatId gets
            // getContent's 'headImgId'. A null in lastWord, time, otherHxAccount or chatId throws
            // partway, after the row exists and the earlier fields are already set.
            ChatHistoryModel realmObject2 = realm.createObjectInternal(ChatHistoryModel.class, ((ChatHistoryModelRealmProxyInterface)newObject).getMessageId(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject2);
            ((ChatHistoryModelRealmProxyInterface) realmObject2).setChatId(((ChatHistoryModelRealmProxyInterface)newObject).getContent());
            ((ChatHistoryModelRealmProxyInterface) realmObject2).setChatName(((ChatHistoryModelRealmProxyInterface)newObject).getAvatarUrl());
            ((ChatHistoryModelRealmProxyInterface) realmObject2).setAvatar(((ChatHistoryModelRealmProxyInterface)newObject).getNickname());
            ((ChatHistoryModelRealmProxyInterface) realmObject2).setCreateTime(((ChatHistoryModelRealmProxyInterface)newObject).getCreateTime());
            ((ChatHistoryModelRealmProxyInterface) realmObject2).setMsgType(((ChatHistoryModelRealmProxyInterface)newObject).getMsgType());
            ((ChatHistoryModelRealmProxyInterface) realmObject2).setNickname(((ChatHistoryModelRealmProxyInterface)newObject).getChatId());
            ((ChatHistoryModelRealmProxyInterface) realmObject2).setContent(((ChatHistoryModelRealmProxyInterface)newObject).getChatName());
            ((ChatHistoryModelRealmProxyInterface) realmObject2).setAvatarUrl(((ChatHistoryModelRealmProxyInterface)newObject).getAvatar());
            ((ChatHistoryModelRealmProxyInterface) realmObject2).setNickname2(((ChatHistoryModelRealmProxyInterface)newObject).getNickname2());
            ((ChatHistoryModelRealmProxyInterface) realmObject2).setUserId(((ChatHistoryModelRealmProxyInterface)newObject).getUserId());
            ((ChatHistoryModelRealmProxyInterface) realmObject2).setStatus(((ChatHistoryModelRealmProxyInterface)newObject).getStatus());
            // The returned object is the managed proxy from createObjectInternal, not the source.
            return realmObject2;
        }
    }

    /**
     * Overwrites every column except 'id', in the same order and pairing as copy. 'id' is left
     * alone because the row was found by that key. The same partial-write risk applies if a
     * required field is null.
     */
    static ChatHistoryModel update(Realm realm, ChatHistoryModel realmObject, ChatHistoryModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((ChatHistoryModelRealmProxyInterface) realmObject).setChatId(((ChatHistoryModelRealmProxyInterface)newObject).getContent());
        ((ChatHistoryModelRealmProxyInterface) realmObject).setChatName(((ChatHistoryModelRealmProxyInterface)newObject).getAvatarUrl());
        ((ChatHistoryModelRealmProxyInterface) realmObject).setAvatar(((ChatHistoryModelRealmProxyInterface)newObject).getNickname());
        ((ChatHistoryModelRealmProxyInterface) realmObject).setCreateTime(((ChatHistoryModelRealmProxyInterface)newObject).getCreateTime());
        ((ChatHistoryModelRealmProxyInterface) realmObject).setMsgType(((ChatHistoryModelRealmProxyInterface)newObject).getMsgType());
        ((ChatHistoryModelRealmProxyInterface) realmObject).setNickname(((ChatHistoryModelRealmProxyInterface)newObject).getChatId());
        ((ChatHistoryModelRealmProxyInterface) realmObject).setContent(((ChatHistoryModelRealmProxyInterface)newObject).getChatName());
        ((ChatHistoryModelRealmProxyInterface) realmObject).setAvatarUrl(((ChatHistoryModelRealmProxyInterface)newObject).getAvatar());
        ((ChatHistoryModelRealmProxyInterface) realmObject).setNickname2(((ChatHistoryModelRealmProxyInterface)newObject).getNickname2());
        ((ChatHistoryModelRealmProxyInterface) realmObject).setUserId(((ChatHistoryModelRealmProxyInterface)newObject).getUserId());
        ((ChatHistoryModelRealmProxyInterface) realmObject).setStatus(((ChatHistoryModelRealmProxyInterface)newObject).getStatus());
        return realmObject;
    }

    /**
     * copyOrUpdate calls this on the source object to reach its realm through a().
     */
    @Override
    public ProxyState b_() {
        return proxyState;
    }

    @Override
    @SuppressWarnings("cast")
    public int hashCode() {
        // Realm name, table name and row index are the same three inputs equals compares, so
        // proxies for the same row hash alike.
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().getTable().i();
        long rowIndex = proxyState.b().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The high and low halves of the long index are folded together. Index 5 contributes 5,
        // and index 4294967296 (1 shifted left 32) contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    @SuppressWarnings("cast")
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means an unmanaged ChatHistoryModel never equals a proxy, even with
        // identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        ChatHistoryModelRealmProxy aChatHistoryModel = (ChatHistoryModelRealmProxy)o;

        String realmName = proxyState.a().f();
        String otherRealmName = aChatHistoryModel.proxyState.a().f();
        // Names are compared null-safely: two null realm names count as equal, while one null and
        // one non-null do not.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.b().getTable().i();
        String otherTableName = aChatHistoryModel.proxyState.b().getTable().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two distinct proxy instances bound to the same row of the same table in the same realm
        // are equal.
        if (proxyState.b().getIndex() != aChatHistoryModel.proxyState.b().getIndex()) return false;

        return true;
    }

}
