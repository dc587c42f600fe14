/*
 * Maps UserFriends objects onto rows of the class_UserFriends table. Static methods define the
 * schema and the table, validate an existing file's nine columns by name, type and nullability,
 * and copy a standalone object into a Realm, either inserting a new row or updating one found by
 * id. Each instance is a proxy bound to one row: every accessor first makes sure its state exists
 * via l(), then reads or writes the column whose index is held in the column-info object. The copy
 * path must fill the thread's object context before building a proxy, because l() takes all of the
 * proxy's state from that context.
 */
package io.realm;

import com.syrovan.poclient.model.data.realm.UserFriends;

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
 * Used to persist friend to realm.
 */

public class UserFriendsRealmProxy extends UserFriends
    implements RealmObjectProxy, UserFriendsRealmProxyInterface {

  /**
   * Holds the resolved index of each of the nine columns so that accessors avoid name lookups;
   * fields a to i follow the order id, userId, identify, avatarId, avatarUrl, nickName,
   * nickNameChar, sex, imUserName.
   */
  static final class UserFriendsColumnInfo extends ColumnInfo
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
     * Routes through a(), which calls super.b() rather than b(); if a() called b() here instead,
     * the two methods would call each other without end.
     */
    @Override
    public final ColumnInfo b() {
      return a();
    }
    /**
     * Returns the same narrowed copy as b(), so a clone is typed as UserFriendsColumnInfo rather
     * than as a plain ColumnInfo.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
      return a();
    }
    /**
     * Looks up each column by name in the given table and keeps the indices twice: in the typed
     * fields and in the name map passed to setIndicesMap. The map is presized for its nine
     * entries.
     */
    UserFriendsColumnInfo(String path, Table table) {
    final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
    indicesMap.put("id", getValidColumnIndex(path, table, "UserFriends", "id"));
    indicesMap.put("userId", getValidColumnIndex(path, table, "UserFriends", "userId"));
    indicesMap.put("identify", getValidColumnIndex(path, table, "UserFriends", "identify"));
    indicesMap.put("avatarId", getValidColumnIndex(path, table, "UserFriends", "avatarId"));
    indicesMap.put("avatarUrl", getValidColumnIndex(path, table, "UserFriends", "avatarUrl"));
    indicesMap.put("nickName", getValidColumnIndex(path, table, "UserFriends", "nickName"));
    indicesMap.put("nickNameChar", getValidColumnIndex(path, table, "UserFriends", "nickNameChar"));
    indicesMap.put("sex", getValidColumnIndex(path, table, "UserFriends", "sex"));
    indicesMap.put("imUserName", getValidColumnIndex(path, table, "UserFriends", "imUserName"));
    this.a = indicesMap.get("id");
    this.b = indicesMap.get("userId");
    this.c = indicesMap.get("identify");
    this.d = indicesMap.get("avatarId");
    this.e = indicesMap.get("avatarUrl");
    this.f = indicesMap.get("nickName");
    this.g = indicesMap.get("nickNameChar");
    this.h = indicesMap.get("sex");
    this.i = indicesMap.get("imUserName");
    setIndicesMap(indicesMap);
  }

    /**
     * Overwrites all nine indices and the name map with those of another instance; passing any
     * other ColumnInfo subtype fails with ClassCastException at the cast.
     */
    @Override
    public final void copyColumnInfoFrom(ColumnInfo src) {
      final UserFriendsColumnInfo src1 = (UserFriendsColumnInfo) src;
      this.a = src1.a;
      this.b = src1.b;
      this.c = src1.c;
      this.d = src1.d;
      this.e = src1.e;
      this.f = src1.f;
      this.g = src1.g;
      this.h = src1.h;
      this.i = src1.i;
      setIndicesMap(src1.getIndicesMap());
    }

    /**
     * Narrows the superclass copy back to this type; the cast succeeds only if the superclass b()
     * returns an instance of this class.
     */
    public final UserFriendsColumnInfo a() {
      return (UserFriendsColumnInfo) super.b();
    }
  }
  /**
   * Holds the nine field names in column order, wrapped so that callers cannot add or remove
   * entries.
   */
  private static final List<String> c;
  /**
   * Column indices for the row this proxy is bound to; l() takes them from the object context.
   */
  private UserFriendsColumnInfo a;
  /**
   * Per-proxy state; its b() returns the Row that every accessor reads or writes.
   */
  private ProxyState<UserFriends> b;
  static {
    final List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("id");
    fieldNames.add("userId");
    fieldNames.add("identify");
    fieldNames.add("avatarId");
    fieldNames.add("avatarUrl");
    fieldNames.add("nickName");
    fieldNames.add("nickNameChar");
    fieldNames.add("sex");
    fieldNames.add("imUserName");
    c = Collections.unmodifiableList(fieldNames);
  }

  /**
   * b has no initializer, so it is always null when the constructor starts and l() runs here; the
   * thread's object context must already hold this row's data, which the copy path arranges before
   * it calls new.
   */
  UserFriendsRealmProxy() {
    if (b == null) {
      l();
    }
    b.g();
  }

  /**
   * Gets the thread-local context from BaseRealm.h and takes the column info from it, then creates
   * the state and hands it four values from the context in a fixed order.
   */
  private void l() {
    final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
    this.a = (UserFriendsColumnInfo) context.c();
    this.b = new ProxyState<UserFriends>(UserFriends.class, this);
    b.a(context.a());
    b.a(context.b());
    b.a(context.d());
    b.a(context.e());
  }

  /**
   * Reads the id column as a long and narrows it to int, so a stored value beyond the int range
   * keeps only its low 32 bits; for example, 4294967297 becomes 1.
   */
  @Override
  @SuppressWarnings("cast")
  public int a() {
    if (b == null) {
      l();
    }
    b.a().e();
    return (int) b.b().getLong(a.a);
  }

  /**
   * Same narrowing read as a(), applied to the userId column.
   */
  @Override
  @SuppressWarnings("cast")
  public int b() {
    if (b == null) {
      l();
    }
    b.a().e();
    return (int) b.b().getLong(a.b);
  }

  /**
   * When b.f() holds, the value goes through the row's table, and only if b.c() also holds;
   * otherwise that branch writes nothing. When b.f() is false, b.a().e() runs first and the value
   * is set directly on the row.
   */
  @Override
  public void a(int value) {
    if (b == null) {
      l();
    }
    if (b.f()) {
      if (b.c()) {
        final Row row = b.b();
        row.getTable().a(a.b, row.getIndex(), value, true);
      }
    } else {
      b.a().e();
      b.b().setLong(a.b, (long) value);
    }
  }

  @Override
  public String c() {
    if (b == null) {
      l();
    }
    b.a().e();
    return (java.lang.String) b.b().getString(a.c);
  }

  /**
   * identify rejects null with IllegalArgumentException in both branches. In the b.f() branch the
   * check sits inside the b.c() test, so a null is silently ignored when b.c() is false.
   */
  @Override
  public void a(String value) {
    if (b == null) {
      l();
    }
    if (b.f()) {
      if (b.c()) {
        final Row row = b.b();
        if (value == null) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'identify' to null.");
        }
        row.getTable().a(a.c, row.getIndex(), value, true);
      }
    } else {
      b.a().e();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'identify' to null.");
      }
      b.b().setString(a.c, value);
    }
  }

  /**
   * Narrowing read of avatarId, with the same int truncation as a().
   */
  @Override
  @SuppressWarnings("cast")
  public int d() {
    if (b == null) {
      l();
    }
    b.a().e();
    return (int) b.b().getLong(a.d);
  }

  /**
   * Writes avatarId using the same two-branch layout as the userId setter.
   */
  @Override
  public void b(int value) {
    if (b == null) {
      l();
    }
    if (b.f()) {
      if (b.c()) {
        final Row row = b.b();
        row.getTable().a(a.d, row.getIndex(), value, true);
      }
    } else {
      b.a().e();
      b.b().setLong(a.d, (long) value);
    }
  }

  /**
   * Reads avatarUrl, the only string column created nullable, so the result may be null.
   */
  @Override
  public String e() {
    if (b == null) {
      l();
    }
    b.a().e();
    return (java.lang.String) b.b().getString(a.e);
  }

  /**
   * Unlike the other string setters, this one accepts null: it stores null through the table's
   * null-setting call or through row.setNull instead of throwing.
   */
  @Override
  public void b(String value) {
    if (b == null) {
      l();
    }
    if (b.f()) {
      if (b.c()) {
        final Row row = b.b();
        if (value == null) {
          row.getTable().a(a.e, row.getIndex(), true);
        } else {
          row.getTable().a(a.e, row.getIndex(), value, true);
        }
      }
    } else {
      b.a().e();
      if (value == null) {
        b.b().setNull(a.e);
      } else {
        b.b().setString(a.e, value);
      }
    }
  }

  @Override
  public String f() {
    if (b == null) {
      l();
    }
    b.a().e();
    return (java.lang.String) b.b().getString(a.f);
  }

  /**
   * Same null rejection and branch layout as the identify setter, applied to nickName.
   */
  @Override
  public void c(String value) {
    if (b == null) {
      l();
    }
    if (b.f()) {
      if (b.c()) {
        final Row row = b.b();
        if (value == null) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'nickName' to null.");
        }
        row.getTable().a(a.f, row.getIndex(), value, true);
      }
    } else {
      b.a().e();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'nickName' to null.");
      }
      b.b().setString(a.f, value);
    }
  }

  @Override
  public String g() {
    if (b == null) {
      l();
    }
    b.a().e();
    return (java.lang.String) b.b().getString(a.g);
  }

  /**
   * Same null rejection and branch layout as the identify setter, applied to nickNameChar.
   */
  @Override
  public void d(String value) {
    if (b == null) {
      l();
    }
    if (b.f()) {
      if (b.c()) {
        final Row row = b.b();
        if (value == null) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'nickNameChar' to null.");
        }
        row.getTable().a(a.g, row.getIndex(), value, true);
      }
    } else {
      b.a().e();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'nickNameChar' to null.");
      }
      b.b().setString(a.g, value);
    }
  }

  @Override
  public String h() {
    if (b == null) {
      l();
    }
    b.a().e();
    return (java.lang.String) b.b().getString(a.h);
  }

  /**
   * Same null rejection and branch layout as the identify setter, applied to sex.
   */
  @Override
  public void e(String value) {
    if (b == null) {
      l();
    }
    if (b.f()) {
      if (b.c()) {
        final Row row = b.b();
        if (value == null) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'sex' to null.");
        }
        row.getTable().a(a.h, row.getIndex(), value, true);
      }
    } else {
      b.a().e();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'sex' to null.");
      }
      b.b().setString(a.h, value);
    }
  }

  @Override
  public String i() {
    if (b == null) {
      l();
    }
    b.a().e();
    return (java.lang.String) b.b().getString(a.i);
  }

  /**
   * Same null rejection and branch layout as the identify setter, applied to imUserName, the last
   * column.
   */
  @Override
  public void f(String value) {
    if (b == null) {
      l();
    }
    if (b.f()) {
      if (b.c()) {
        final Row row = b.b();
        if (value == null) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'imUserName' to null.");
        }
        row.getTable().a(a.i, row.getIndex(), value, true);
      }
    } else {
      b.a().e();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'imUserName' to null.");
      }
      b.b().setString(a.i, value);
    }
  }

  /**
   * Returns the existing UserFriends schema if there is one; otherwise defines it with nine
   * properties. Only id has its first two flags set, and the last flag is false only for
   * avatarUrl, which matches the single nullable column created by the table setup below.
   */
  public static RealmObjectSchema a(RealmSchema realmSchema) {
    if (!realmSchema.c("UserFriends")) {
      final RealmObjectSchema realmObjectSchema = realmSchema.b("UserFriends");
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
    return realmSchema.a("UserFriends");
  }

  /**
   * Creates class_UserFriends when it is absent, adding columns in the same order as the
   * column-info fields; the boolean passed for each column is true only for avatarUrl. An existing
   * table is returned without any check of its columns; the validation method below does that.
   */
  public static Table a(SharedRealm sharedRealm) {
    if (!sharedRealm.a("class_UserFriends")) {
      final Table table = sharedRealm.b("class_UserFriends");
      table.a(RealmFieldType.INTEGER, "id", false);
      table.a(RealmFieldType.INTEGER, "userId", false);
      table.a(RealmFieldType.STRING, "identify", false);
      table.a(RealmFieldType.INTEGER, "avatarId", false);
      table.a(RealmFieldType.STRING, "avatarUrl", true);
      table.a(RealmFieldType.STRING, "nickName", false);
      table.a(RealmFieldType.STRING, "nickNameChar", false);
      table.a(RealmFieldType.STRING, "sex", false);
      table.a(RealmFieldType.STRING, "imUserName", false);
      // The id column is passed, first by index and then by name, to two further table calls; the
      // column lookup needs the columns above to exist already.
      table.i(table.a("id"));
      table.b("id");
      return table;
    }
    return sharedRealm.b("class_UserFriends");
  }

  /**
   * Checks that an existing file matches the expected layout and returns the resolved column
   * indices. The checks run in a fixed order: table present, column count, then for each field its
   * presence, type and a nullability test. The first mismatch throws RealmMigrationNeededException
   * carrying sharedRealm.i().
   */
  public static UserFriendsColumnInfo a(SharedRealm sharedRealm,
      boolean allowExtraColumns) {
    if (!sharedRealm.a("class_UserFriends")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "The 'UserFriends' class is missing from the schema for this Realm.");
    }
    final Table table = sharedRealm.b("class_UserFriends");
    final long columnCount = table.c();
    // Exactly 9 columns passes. For example, 8 always throws, while 10 is only logged when
    // allowExtraColumns is true and throws otherwise.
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
    // Maps each column name to its type so the per-field checks below can find each field by name,
    // whatever its position.
    final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
    for (long i = 0; i < columnCount; i++) {
      columnTypes.put(table.b(i), table.c(i));
    }

    // Built before the per-field checks because the nullability tests below need the resolved
    // indices.
    final UserFriendsColumnInfo columnInfo = new UserFriendsColumnInfo(sharedRealm.i(), table);

    if (!columnTypes.containsKey("id")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("id") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'id' in existing Realm file.");
    }
    // For id, this check fails only when the nullability test passes and table.l on that column
    // also returns something other than -1; it then throws IllegalStateException rather than a
    // migration exception.
    if (table.a(columnInfo.a) && table.l(columnInfo.a) != -1L) {
        throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
    }
    // table.d() must equal id's index; the copy path uses the same table.d() as the primary-key
    // column.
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
    // For non-null fields such as userId, table.a on the column must return false, or validation
    // stops here.
    if (table.a(columnInfo.b)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'userId' does support null values in the existing Realm file. Use corresponding boxed type for field 'userId' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("identify")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'identify' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("identify") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'identify' in existing Realm file.");
    }
    if (table.a(columnInfo.c)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'identify' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'identify' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("avatarId")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'avatarId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("avatarId") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'avatarId' in existing Realm file.");
    }
    if (table.a(columnInfo.d)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'avatarId' does support null values in the existing Realm file. Use corresponding boxed type for field 'avatarId' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("avatarUrl")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'avatarUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("avatarUrl") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'avatarUrl' in existing Realm file.");
    }
    // avatarUrl is the reverse case: table.a must return true, so an avatarUrl column for which it
    // returns false is rejected.
    if (!table.a(columnInfo.e)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'avatarUrl' is required. Either set @Required to field 'avatarUrl' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("nickName")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'nickName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("nickName") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'nickName' in existing Realm file.");
    }
    if (table.a(columnInfo.f)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'nickName' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'nickName' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("nickNameChar")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'nickNameChar' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("nickNameChar") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'nickNameChar' in existing Realm file.");
    }
    if (table.a(columnInfo.g)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'nickNameChar' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'nickNameChar' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("sex")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'sex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("sex") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'sex' in existing Realm file.");
    }
    if (table.a(columnInfo.h)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'sex' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'sex' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("imUserName")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'imUserName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("imUserName") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'imUserName' in existing Realm file.");
    }
    // Last of the per-field checks; reaching the return means each expected field was found with
    // the expected type and nullability.
    if (table.a(columnInfo.i)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'imUserName' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'imUserName' or migrate using RealmObjectSchema.setNullable().");
    }
    return columnInfo;
  }

  /**
   * Table name used by the creation and validation methods above.
   */
  public static String j() {
    return "class_UserFriends";
  }

  /**
   * Copies a standalone object into realm, or updates an existing row when update is true and a
   * row with the same id exists. Cache entries make repeated references to one source object map
   * to a single managed copy.
   */
  public static UserFriends a(Realm realm, UserFriends object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    // An object bound to a Realm whose c differs from the target's is refused. One whose path
    // string equals the target's is returned unchanged, so copying a managed object into its own
    // Realm does nothing.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().c != realm.c) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
    }
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).b_().a() != null && ((RealmObjectProxy)object).b_().a().f().equals(realm.f())) {
      return object;
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
    // Checked before any row is touched, so a source that was already copied in this pass returns
    // the earlier copy.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (UserFriends) cachedRealmObject;
    }

    UserFriends realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(UserFriends.class);
      long pkColumnIndex = table.d();
      UserFriendsRealmProxyInterface realmObjectSource = (UserFriendsRealmProxyInterface) object;
      // Looks up the row whose primary-key column equals the source's id, as read through a().
      long rowIndex = table.b(pkColumnIndex, realmObjectSource.a());
      // -1 means no row with this primary key exists yet
      if (rowIndex != -1L) {
        try {
          // The context is filled with the found row before the proxy is built, because the
          // constructor's l() reads it. The finally block calls f() on the context even if
          // construction throws.
          objectContext.a(realm, table.f(rowIndex), realm.f.a(UserFriends.class), false, Collections.<String> emptyList());
          realmObject = new UserFriendsRealmProxy();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.f();
        }
      } else {
        // With no matching row, the code falls back to creating a new one, so an update with an
        // unknown id acts as an insert.
        canUpdate = false;
      }
    }

    if (canUpdate) {
      return a(realm, realmObject, object, cache);
    } else {
      return b(realm, object, update, cache);
    }
  }

  /**
   * Creates a row keyed by the source's id and caches the new proxy first, then copies the other
   * eight fields through the setters. A null in any non-nullable string field throws partway
   * through, after the row already exists.
   */
  public static UserFriends b(Realm realm, UserFriends newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (UserFriends) cachedRealmObject;
    } else {
      UserFriends realmObject = realm.createObjectInternal(UserFriends.class, ((UserFriendsRealmProxyInterface) newObject).a(), false, Collections.<String>emptyList());
      cache.put(newObject, (RealmObjectProxy) realmObject);
      UserFriendsRealmProxyInterface realmObjectSource = (UserFriendsRealmProxyInterface) newObject;
      UserFriendsRealmProxyInterface realmObjectCopy = (UserFriendsRealmProxyInterface) realmObject;

      realmObjectCopy.a(realmObjectSource.b());
      realmObjectCopy.a(realmObjectSource.c());
      realmObjectCopy.b(realmObjectSource.d());
      realmObjectCopy.b(realmObjectSource.e());
      realmObjectCopy.c(realmObjectSource.f());
      realmObjectCopy.d(realmObjectSource.g());
      realmObjectCopy.e(realmObjectSource.h());
      realmObjectCopy.f(realmObjectSource.i());
      return realmObject;
    }
  }

  /**
   * Copies the eight non-key fields from newObject onto the existing row, in the same order as
   * b(). id is left as found, since the lookup already matched it.
   */
  static UserFriends a(Realm realm, UserFriends realmObject, UserFriends newObject, Map<RealmModel, RealmObjectProxy> cache) {
    UserFriendsRealmProxyInterface realmObjectTarget = (UserFriendsRealmProxyInterface) realmObject;
    UserFriendsRealmProxyInterface realmObjectSource = (UserFriendsRealmProxyInterface) newObject;
    realmObjectTarget.a(realmObjectSource.b());
    realmObjectTarget.a(realmObjectSource.c());
    realmObjectTarget.b(realmObjectSource.d());
    realmObjectTarget.b(realmObjectSource.e());
    realmObjectTarget.c(realmObjectSource.f());
    realmObjectTarget.d(realmObjectSource.g());
    realmObjectTarget.e(realmObjectSource.h());
    realmObjectTarget.f(realmObjectSource.i());
    return realmObject;
  }

  /**
   * Exposes the per-row state; the copy path reads it to compare Realms.
   */
  @Override
  public ProxyState b_() {
    return b;
  }

  /**
   * Combines the path string, the table name and the row index, the same three values that equals
   * compares, so equal proxies hash alike. For example, with both strings null and row 5: 17
   * becomes 527, then 16337, then 16337*31+5 = 506452.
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

  /**
   * Two proxies are equal only when they share class, path, table name and row index. The stored
   * values are not compared, so two different rows holding identical data are not equal.
   */
  @Override
  @SuppressWarnings("ArrayToString")
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    UserFriendsRealmProxy aUserFriends = (UserFriendsRealmProxy)o;

    String path = b.a().f();
    String otherPath = aUserFriends.b.a().f();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = b.b().getTable().i();
    String otherTableName = aUserFriends.b.b().getTable().i();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (b.b().getIndex() != aUserFriends.b.b().getIndex()) return false;

    return true;
  }

}
