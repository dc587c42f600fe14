/*
 * Proxy subclass of UserJob that keeps its four fields (id, indexId, name, isSelected) in a table
 * row instead of Java fields. Static helpers build the UserJob schema entry and the class_UserJob
 * table, or check an existing table and return a UserJobColumnInfo with each column's index;
 * instances use those indices to read and write their row. copyOrUpdate sends an object either to
 * update, when update is requested and a row with the same id exists, or to copy, which creates a
 * new row. Both paths share a cache map, so a source object seen before yields the proxy already
 * made for it.
 */
package io.realm;

import com.syrovan.poclient.model.data.realm.UserJob;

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

@SuppressWarnings("all")
public class UserJobRealmProxy extends UserJob
    implements RealmObjectProxy, UserJobRealmProxyInterface {

  /**
   * Column index of each UserJob field in one table, plus a name-to-index map handed to
   * setIndicesMap.
   */
  static final class UserJobColumnInfo extends ColumnInfo implements Cloneable {

    public long idIndex;
    public long indexIdIndex;
    public long nameIndex;
    public long isSelectedIndex;

    /**
     * Each index is looked up by column name, then stored both in its public field and under the
     * same name in the map.
     */
    UserJobColumnInfo(String path, Table table) {
      final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
      this.idIndex = getValidColumnIndex(path, table, "UserJob", "id");
      indicesMap.put("id", this.idIndex);

      this.indexIdIndex = getValidColumnIndex(path, table, "UserJob", "indexId");
      indicesMap.put("indexId", this.indexIdIndex);

      this.nameIndex = getValidColumnIndex(path, table, "UserJob", "name");
      indicesMap.put("name", this.nameIndex);

      this.isSelectedIndex = getValidColumnIndex(path, table, "UserJob", "isSelected");
      indicesMap.put("isSelected", this.isSelectedIndex);

      setIndicesMap(indicesMap);
    }

    @Override
    public final void copyColumnInfoFrom(ColumnInfo src) {
      // The cast means src must be a UserJobColumnInfo, or a ClassCastException is thrown; this
      // object's indices are overwritten in place.
      final UserJobColumnInfo src1 = (UserJobColumnInfo) src;
      this.idIndex = src1.idIndex;
      this.indexIdIndex = src1.indexIdIndex;
      this.nameIndex = src1.nameIndex;
      this.isSelectedIndex = src1.isSelectedIndex;

      setIndicesMap(src1.getIndicesMap());
    }

    @Override
    public ColumnInfo b() {
      return copy();
    }

    public final UserJobColumnInfo copy() {
      // super.b() runs ColumnInfo's version rather than the override above, so b() and copy() do
      // not call each other endlessly.
      return (UserJobColumnInfo) super.b();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      return copy();
    }
  }

  /**
   * Both instance fields start null and are filled by injectObjectContext, which every accessor
   * calls first if needed.
   */
  private UserJobColumnInfo columnInfo;
  private ProxyState<UserJob> proxyState;
  /**
   * The field names in the same order as the columns are declared in createObjectSchema and
   * createTable.
   */
  private static final List<String> FIELD_NAMES;
  static {
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("id");
    fieldNames.add("indexId");
    fieldNames.add("name");
    fieldNames.add("isSelected");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * The constructor always leaves proxyState non-null, which hashCode and equals rely on, since
   * unlike the accessors they never call injectObjectContext.
   */
  UserJobRealmProxy() {
    if (proxyState == null) {
      injectObjectContext();
    }
    proxyState.g();
  }

  private void injectObjectContext() {
    // The object returned by BaseRealm.h.get() must already carry UserJob column info, since its
    // c() result is cast to UserJobColumnInfo below.
    final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.h.get();
    this.columnInfo = (UserJobColumnInfo) context.c();
    this.proxyState = new ProxyState<UserJob>(UserJob.class, this);
    proxyState.a(context.a());
    proxyState.a(context.b());
    proxyState.a(context.d());
    proxyState.a(context.e());
  }

  @Override
  @SuppressWarnings("cast")
  public int getId() {
    if (proxyState == null) {
      injectObjectContext();
    }
    // Every getter makes this proxyState.a().e() call before it reads the row.
    proxyState.a().e();
    // The column holds a long and the cast keeps only its low 32 bits; e.g. a stored 4294967301
    // (2^32 + 5) reads back as 5.
    return (int) proxyState.b().getLong(columnInfo.idIndex);
  }

  @Override
  public void setId(int value) {
    if (proxyState == null) {
      injectObjectContext();
    }
    // When proxyState.f() is true the call is silently ignored; otherwise it always throws, so id
    // can only be supplied when the row is created, as copy does through createObjectInternal.
    if (proxyState.f()) {
      // Primary Key
      return;
    }
    proxyState.a().e();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public int getIndexId() {
    if (proxyState == null) {
      injectObjectContext();
    }
    proxyState.a().e();
    return (int) proxyState.b().getLong(columnInfo.indexIdIndex);
  }

  @Override
  public void setIndexId(int value) {
    if (proxyState == null) {
      injectObjectContext();
    }
    // With f() true the value is written only if c() is also true, via the table using the row's
    // index and a trailing true; with f() true and c() false the value is dropped.
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        row.getTable().a(columnInfo.indexIdIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.a().e();
      proxyState.b().setLong(columnInfo.indexIdIndex, value);
    }
  }

  @Override
  public String getName() {
    if (proxyState == null) {
      injectObjectContext();
    }
    proxyState.a().e();
    return proxyState.b().getString(columnInfo.nameIndex);
  }

  @Override
  public void setName(String value) {
    if (proxyState == null) {
      injectObjectContext();
    }
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        // A null name is rejected in both writing branches because the column is non-nullable;
        // when f() is true and c() is false nothing is checked or written.
        if (value == null) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        row.getTable().a(columnInfo.nameIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.a().e();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
      }
      proxyState.b().setString(columnInfo.nameIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public int getIsSelected() {
    if (proxyState == null) {
      injectObjectContext();
    }
    proxyState.a().e();
    return (int) proxyState.b().getLong(columnInfo.isSelectedIndex);
  }

  @Override
  public void setIsSelected(int value) {
    if (proxyState == null) {
      injectObjectContext();
    }
    // Same three-way branching as setIndexId, applied to the isSelected column.
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        row.getTable().a(columnInfo.isSelectedIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.a().e();
      proxyState.b().setLong(columnInfo.isSelectedIndex, value);
    }
  }

  public static RealmObjectSchema createObjectSchema(RealmSchema realmSchema) {
    // An existing UserJob class is returned unchanged; only a missing one gets the four
    // properties. Only id is built with the first two flags true, and all four share the last flag
    // true.
    if (!realmSchema.c("UserJob")) {
      RealmObjectSchema realmObjectSchema = realmSchema.b("UserJob");
      realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, true, true, true));
      realmObjectSchema.a(new Property("indexId", RealmFieldType.INTEGER, false, false, true));
      realmObjectSchema.a(new Property("name", RealmFieldType.STRING, false, false, true));
      realmObjectSchema.a(new Property("isSelected", RealmFieldType.INTEGER, false, false, true));
      return realmObjectSchema;
    }
    return realmSchema.a("UserJob");
  }

  public static Table createTable(SharedRealm sharedRealm) {
    // When class_UserJob already exists it is returned as is, so the extra i(...) and b("id")
    // calls made on the id column here are never applied to an existing table.
    if (!sharedRealm.a("class_UserJob")) {
      Table table = sharedRealm.b("class_UserJob");
      table.a(RealmFieldType.INTEGER, "id", false);
      table.a(RealmFieldType.INTEGER, "indexId", false);
      table.a(RealmFieldType.STRING, "name", false);
      table.a(RealmFieldType.INTEGER, "isSelected", false);
      table.i(table.a("id"));
      table.b("id");
      return table;
    }
    return sharedRealm.b("class_UserJob");
  }

  /**
   * Checks an existing class_UserJob and returns freshly looked-up column indices. Every mismatch
   * throws RealmMigrationNeededException, except a null found in id, which throws
   * IllegalStateException.
   */
  public static UserJobColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
    if (!sharedRealm.a("class_UserJob")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "The 'UserJob' class is missing from the schema for this Realm.");
    }
    Table table = sharedRealm.b("class_UserJob");
    final long columnCount = table.c();
    // Fewer than 4 columns always fails; more than 4 fails unless allowExtraColumns is true, in
    // which case it is only logged. E.g. 5 columns with allowExtraColumns false throws.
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
    // The map covers every column, extra ones included, so the checks below find each field by
    // name wherever it sits.
    Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
    for (long i = 0; i < columnCount; i++) {
      columnTypes.put(table.b(i), table.c(i));
    }

    final UserJobColumnInfo columnInfo = new UserJobColumnInfo(sharedRealm.i(), table);

    if (!columnTypes.containsKey("id")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("id") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'id' in existing Realm file.");
    }
    // Fails only when table.a is true for the id column and table.l for it returns something other
    // than -1.
    if (table.a(columnInfo.idIndex) && table.l(columnInfo.idIndex) != -1) {
      throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
    }
    // The table's primary key column must be the one named id, and table.j must accept that
    // column, or migration is required.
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
    // For indexId, name and isSelected alike, table.a returning true for the column fails with the
    // 'does support null values' message.
    if (table.a(columnInfo.indexIdIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'indexId' does support null values in the existing Realm file. Use corresponding boxed type for field 'indexId' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("name")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("name") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'name' in existing Realm file.");
    }
    if (table.a(columnInfo.nameIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'name' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'name' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("isSelected")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isSelected' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("isSelected") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'isSelected' in existing Realm file.");
    }
    if (table.a(columnInfo.isSelectedIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isSelected' does support null values in the existing Realm file. Use corresponding boxed type for field 'isSelected' or migrate using RealmObjectSchema.setNullable().");
    }
    return columnInfo;
  }

  /**
   * Same name that createTable and validateTable use for the table.
   */
  public static String getTableName() {
    return "class_UserJob";
  }

  @SuppressWarnings("cast")
  public static UserJob copyOrUpdate(Realm realm, UserJob object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    // Both early checks apply only to objects that are already proxies with a non-null b_().a();
    // plain UserJob instances go on to the cache lookup.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().c != realm.c) {
      throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
    }
    // An object whose b_().a().f() equals realm.f() is returned unchanged, with nothing copied or
    // cached.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().f().equals(realm.f())) {
      return object;
    }
    final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.h.get();
    RealmModel realmObject = (RealmModel) cache.get(object);
    if (realmObject != null) {
      return (UserJob) realmObject;
    }

    UserJob realmObject1 = null;
    boolean canUpdate = update;
    // Looks up the row whose primary key equals the object's id. E.g. id 7 already stored gives
    // update, which overwrites indexId, name and isSelected of that row; id 7 absent clears
    // canUpdate, so copy creates the row.
    if (canUpdate) {
      Table table = realm.getTable(UserJob.class);
      long pkColumnIndex = table.d();
      long rowIndex = table.b(pkColumnIndex, ((UserJobRealmProxyInterface) object).getId());
      // -1 means no row with this primary key exists yet
      if (rowIndex != -1) {
        try {
          // objectContext is the same object the proxy constructor reads through BaseRealm.h, so
          // it is filled here before the proxy is built, and objectContext.f() runs in finally
          // even if construction throws.
          objectContext.a(realm, table.f(rowIndex), realm.f.a(UserJob.class), false, Collections.<String> emptyList());
          realmObject1 = new io.realm.UserJobRealmProxy();
          cache.put(object, (RealmObjectProxy) realmObject1);
        } finally {
          objectContext.f();
        }
      } else {
        canUpdate = false;
      }
    }

    if (canUpdate) {
      return update(realm, realmObject1, object, cache);
    } else {
      return copy(realm, object, update, cache);
    }
  }

  public static UserJob copy(Realm realm, UserJob newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    RealmObjectProxy realmObject = cache.get(newObject);
    if (realmObject != null) {
      return (UserJob) realmObject;
    }

    // The row is created already keyed by the source id, because setId on a proxy never stores a
    // value.
    UserJob realmObject1 = realm.createObjectInternal(UserJob.class, Integer.valueOf(((UserJobRealmProxyInterface) newObject).getId()), false, Collections.<String>emptyList());
    // The cache entry is added before the other fields are copied, so the new row already exists
    // and is cached even if setName then throws on a null name.
    cache.put(newObject, (RealmObjectProxy) realmObject1);
    ((UserJobRealmProxyInterface) realmObject1).setIndexId(((UserJobRealmProxyInterface) newObject).getIndexId());
    ((UserJobRealmProxyInterface) realmObject1).setName(((UserJobRealmProxyInterface) newObject).getName());
    ((UserJobRealmProxyInterface) realmObject1).setIsSelected(((UserJobRealmProxyInterface) newObject).getIsSelected());
    return realmObject1;
  }

  /**
   * Copies every field except id, which already matches because the row was found by that key.
   */
  static UserJob update(Realm realm, UserJob realmObject, UserJob newObject, Map<RealmModel,RealmObjectProxy> cache) {
    ((UserJobRealmProxyInterface) realmObject).setIndexId(((UserJobRealmProxyInterface) newObject).getIndexId());
    ((UserJobRealmProxyInterface) realmObject).setName(((UserJobRealmProxyInterface) newObject).getName());
    ((UserJobRealmProxyInterface) realmObject).setIsSelected(((UserJobRealmProxyInterface) newObject).getIsSelected());
    return realmObject;
  }

  @Override
  public ProxyState b_() {
    return proxyState;
  }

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

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    UserJobRealmProxy aUserJob = (UserJobRealmProxy)o;

    String path = proxyState.a().f();
    String otherPath = aUserJob.proxyState.a().f();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.b().getTable().i();
    String otherTableName = aUserJob.proxyState.b().getTable().i();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.b().getIndex() != aUserJob.proxyState.b().getIndex()) return false;

    return true;
  }

}
