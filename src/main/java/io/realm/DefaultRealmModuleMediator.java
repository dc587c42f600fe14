package io.realm;

import com.syrovan.poclient.model.data.realm.ChatGroupMap;
import com.syrovan.poclient.model.data.realm.ChatHistoryModel;
import com.syrovan.poclient.model.data.realm.ChatUserMap;
import com.syrovan.poclient.model.data.realm.ContactRealm;
import com.syrovan.poclient.model.data.realm.IMessage;
import com.syrovan.poclient.model.data.realm.IgnoreMsg;
import com.syrovan.poclient.model.data.realm.UserAlbum;
import com.syrovan.poclient.model.data.realm.UserFriendLatestUpdate;
import com.syrovan.poclient.model.data.realm.UserFriends;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.data.realm.UserInterest;
import com.syrovan.poclient.model.data.realm.UserJob;
import com.syrovan.poclient.model.data.realm.UserSetting;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The app's Realm module: every model class, each mapped to the static methods of its generated
 * proxy. ChatUserMap and ChatGroupMap have no proxy and are stored field by field (PlainModel).
 * Every Realm file gets a table for every class.
 */
final class DefaultRealmModuleMediator {

    private interface CopyOrUpdate {
        RealmModel apply(Realm realm, RealmModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache);
    }

    private static final class Entry {
        final Function<SharedRealm, Table> createTable;
        final BiFunction<SharedRealm, Boolean, ColumnInfo> validateTable;
        final String tableName;
        final CopyOrUpdate copyOrUpdate;
        final BiFunction<Row, ColumnInfo, RealmModel> newInstance;

        Entry(Function<SharedRealm, Table> createTable, BiFunction<SharedRealm, Boolean, ColumnInfo> validateTable,
              String tableName, CopyOrUpdate copyOrUpdate, Supplier<RealmModel> newProxy) {
            this(createTable, validateTable, tableName, copyOrUpdate, (row, info) -> newProxy.get());
        }

        Entry(Function<SharedRealm, Table> createTable, BiFunction<SharedRealm, Boolean, ColumnInfo> validateTable,
              String tableName, CopyOrUpdate copyOrUpdate, BiFunction<Row, ColumnInfo, RealmModel> newInstance) {
            this.createTable = createTable;
            this.validateTable = validateTable;
            this.tableName = tableName;
            this.copyOrUpdate = copyOrUpdate;
            this.newInstance = newInstance;
        }
    }

    private static final Map<Class<? extends RealmModel>, Entry> ENTRIES = new LinkedHashMap<>();

    static {
        ENTRIES.put(ChatHistoryModel.class, new Entry(ChatHistoryModelRealmProxy::createTable,
                ChatHistoryModelRealmProxy::validateTable, ChatHistoryModelRealmProxy.getTableName(),
                (r, o, u, c) -> ChatHistoryModelRealmProxy.copyOrUpdate(r, (ChatHistoryModel) o, u, c),
                ChatHistoryModelRealmProxy::new));
        ENTRIES.put(ContactRealm.class, new Entry(ContactRealmRealmProxy::a, ContactRealmRealmProxy::a,
                ContactRealmRealmProxy.s(), (r, o, u, c) -> ContactRealmRealmProxy.a(r, (ContactRealm) o, u, c),
                ContactRealmRealmProxy::new));
        ENTRIES.put(IMessage.class, new Entry(IMessageRealmProxy::a, IMessageRealmProxy::a,
                IMessageRealmProxy.am(), (r, o, u, c) -> IMessageRealmProxy.a(r, (IMessage) o, u, c),
                IMessageRealmProxy::new));
        ENTRIES.put(IgnoreMsg.class, new Entry(IgnoreMsgRealmProxy::a, IgnoreMsgRealmProxy::a,
                IgnoreMsgRealmProxy.c(), (r, o, u, c) -> IgnoreMsgRealmProxy.a(r, (IgnoreMsg) o, u, c),
                IgnoreMsgRealmProxy::new));
        ENTRIES.put(UserAlbum.class, new Entry(UserAlbumRealmProxy::createTable,
                UserAlbumRealmProxy::validateTable, UserAlbumRealmProxy.getTableName(),
                (r, o, u, c) -> UserAlbumRealmProxy.copyOrUpdate(r, (UserAlbum) o, u, c),
                UserAlbumRealmProxy::new));
        ENTRIES.put(UserFriendLatestUpdate.class, new Entry(UserFriendLatestUpdateRealmProxy::createTable,
                UserFriendLatestUpdateRealmProxy::validateTable, UserFriendLatestUpdateRealmProxy.getTableName(),
                (r, o, u, c) -> UserFriendLatestUpdateRealmProxy.copyOrUpdate(r, (UserFriendLatestUpdate) o, u, c),
                UserFriendLatestUpdateRealmProxy::new));
        ENTRIES.put(UserFriends.class, new Entry(UserFriendsRealmProxy::a, UserFriendsRealmProxy::a,
                UserFriendsRealmProxy.j(), (r, o, u, c) -> UserFriendsRealmProxy.a(r, (UserFriends) o, u, c),
                UserFriendsRealmProxy::new));
        ENTRIES.put(UserInfo.class, new Entry(UserInfoRealmProxy::a, UserInfoRealmProxy::a,
                UserInfoRealmProxy.L(), (r, o, u, c) -> UserInfoRealmProxy.a(r, (UserInfo) o, u, c),
                UserInfoRealmProxy::new));
        ENTRIES.put(UserInterest.class, new Entry(UserInterestRealmProxy::a, UserInterestRealmProxy::a,
                UserInterestRealmProxy.g(), (r, o, u, c) -> UserInterestRealmProxy.a(r, (UserInterest) o, u, c),
                UserInterestRealmProxy::new));
        ENTRIES.put(UserJob.class, new Entry(UserJobRealmProxy::createTable, UserJobRealmProxy::validateTable,
                UserJobRealmProxy.getTableName(), (r, o, u, c) -> UserJobRealmProxy.copyOrUpdate(r, (UserJob) o, u, c),
                UserJobRealmProxy::new));
        ENTRIES.put(UserSetting.class, new Entry(UserSettingRealmProxy::createTable,
                UserSettingRealmProxy::validateTable, UserSettingRealmProxy.getTableName(),
                (r, o, u, c) -> UserSettingRealmProxy.copyOrUpdate(r, (UserSetting) o, u, c),
                UserSettingRealmProxy::new));
        plain(ChatUserMap.class);
        plain(ChatGroupMap.class);
    }

    static final List<Class<? extends RealmModel>> CLASSES = new ArrayList<>(ENTRIES.keySet());

    private DefaultRealmModuleMediator() {
    }

    private static void plain(Class<? extends RealmModel> clazz) {
        ENTRIES.put(clazz, new Entry(s -> PlainModel.createTable(clazz, s), (s, allowExtraColumns) -> PlainModel.validateTable(clazz, s),
                PlainModel.tableName(clazz), (r, o, u, c) -> PlainModel.copyOrUpdate(r, o, u),
                (row, info) -> PlainModel.newInstance(clazz, row, info)));
    }

    /** The model class of a model or proxy class. */
    static Class<? extends RealmModel> originalClass(Class<?> clazz) {
        for (Class<? extends RealmModel> model : CLASSES) {
            if (model == clazz || model == clazz.getSuperclass()) {
                return model;
            }
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
    }

    static Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        return entry(clazz).createTable.apply(sharedRealm);
    }

    static ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        return entry(clazz).validateTable.apply(sharedRealm, allowExtraColumns);
    }

    static String getTableName(Class<? extends RealmModel> clazz) {
        return entry(clazz).tableName;
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return (E) entry(object.getClass()).copyOrUpdate.apply(realm, object, update, cache);
    }

    /** A managed object of the row: the proxy's constructor takes the row from the object context. */
    static <E extends RealmModel> E newInstance(Class<E> clazz, BaseRealm realm, Row row, ColumnInfo columnInfo,
                                                boolean acceptDefaultValue, List<String> excludeFields) {
        BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        try {
            context.a(realm, row, columnInfo, acceptDefaultValue, excludeFields);
            return clazz.cast(entry(clazz).newInstance.apply(row, columnInfo));
        } finally {
            context.f();
        }
    }

    private static Entry entry(Class<?> clazz) {
        return ENTRIES.get(originalClass(clazz));
    }
}
