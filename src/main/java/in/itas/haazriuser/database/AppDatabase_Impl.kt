/*
 * Implements AppDatabase for Room by building the SQLite open helper and the two DAOs. Its
 * delegate creates, drops and validates the Entitlement and KeyValEntity tables for schema version
 * 5. RoomOpenHelper calls createAllTables on a new file and onValidateSchema after opening or
 * migrating, then onOpen. dropAllTables serves destructive migration. Writes to either table
 * notify the invalidation tracker. clearAllTables empties both tables in one transaction and then
 * compacts the file.
 */
package `in`.itas.haazriuser.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import `in`.itas.haazriuser.database.daos.EntitlementDao
import `in`.itas.haazriuser.database.daos.EntitlementDao_Impl
import `in`.itas.haazriuser.database.daos.KeyValDao
import `in`.itas.haazriuser.database.daos.KeyValDao_Impl

class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is created on the first call to its getter and then reused. Kotlin's default lazy is
   * synchronized, so concurrent first calls share one instance.
   */
  private val `_entitlementDao`: Lazy<EntitlementDao> = lazy {
    EntitlementDao_Impl(this)
  }

  private val `_keyValDao`: Lazy<KeyValDao> = lazy {
    KeyValDao_Impl(this)
  }

  /**
   * The helper comes from the configured factory and uses config.name, which is app.db when built
   * by AppDatabase.initialize. RoomOpenHelper is its callback, and it dispatches to the delegate
   * below.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
      config.sqliteOpenHelperFactory.create(
          SupportSQLiteOpenHelper.Configuration.builder(config.context).apply {
            name(config.name)
            // This version must equal the @Database version of 5. Room compares it with the file's
            // version to choose migrations or destructive fallback.
            callback(RoomOpenHelper(config, object : RoomOpenHelper.Delegate(5) {
              public override fun createAllTables(_db: SupportSQLiteDatabase) {
                // These columns must match the Entitlement checks in onValidateSchema.
                // entitlementText and entitlementImageURL are also the columns MIGRATION_1_2 adds.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Entitlement` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `entitlementName` TEXT, `entitlementUrl` TEXT, `entitlementText` TEXT, `entitlementImageURL` TEXT, `posterUrl` TEXT, `type` TEXT)")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `KeyValEntity` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `softTtl` INTEGER, `hardTtl` INTEGER, `uid` INTEGER PRIMARY KEY AUTOINCREMENT)")
                // The stored identity hash is read back on later opens and compared with the hash
                // passed to RoomOpenHelper below, to detect a schema mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8233e44a7bda479e0f843a4bc4af29b9')")
              }

              // Reached when fallbackToDestructiveMigration applies. Both tables are dropped, and
              // then every registered callback hears of the destructive migration before the
              // tables are recreated.
              public override fun dropAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL("DROP TABLE IF EXISTS `Entitlement`")
                _db.execSQL("DROP TABLE IF EXISTS `KeyValEntity`")
                // mCallbacks is null when no callback was added. AppDatabase.initialize adds one,
                // so these loops reach its overrides.
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                  for (_i in 0 until _callbacks.size) {
                    _callbacks[_i].onDestructiveMigration(_db)
                  }
                }
              }

              public override fun onCreate(_db: SupportSQLiteDatabase) {
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                  for (_i in 0 until _callbacks.size) {
                    _callbacks[_i].onCreate(_db)
                  }
                }
              }

              public override fun onOpen(_db: SupportSQLiteDatabase) {
                // mDatabase is set and the invalidation tracker is started before the callbacks
                // run, so callbacks see a ready database.
                mDatabase = _db
                internalInitInvalidationTracker(_db)
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                  for (_i in 0 until _callbacks.size) {
                    _callbacks[_i].onOpen(_db)
                  }
                }
              }

              public override fun onPreMigrate(_db: SupportSQLiteDatabase) {
                // Removes any FTS sync triggers before migration statements run.
                dropFtsSyncTriggers(_db)
              }

              public override fun onPostMigrate(_db: SupportSQLiteDatabase) {
              }

              public override fun onValidateSchema(_db: SupportSQLiteDatabase):
                  RoomOpenHelper.ValidationResult {
                // Expected shape of Entitlement: seven nullable columns with uid as primary key
                // position 1, and no foreign keys or indices. Any difference from the table read
                // from disk returns an invalid result with Expected and Found text, and opening
                // fails.
                val _columnsEntitlement: HashMap<String, TableInfo.Column> = HashMap(7)
                _columnsEntitlement.put("uid", TableInfo.Column("uid", "INTEGER", false, 1, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsEntitlement.put("entitlementName", TableInfo.Column("entitlementName",
                    "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEntitlement.put("entitlementUrl", TableInfo.Column("entitlementUrl",
                    "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEntitlement.put("entitlementText", TableInfo.Column("entitlementText",
                    "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEntitlement.put("entitlementImageURL",
                    TableInfo.Column("entitlementImageURL", "TEXT", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsEntitlement.put("posterUrl", TableInfo.Column("posterUrl", "TEXT", false, 0,
                    null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEntitlement.put("type", TableInfo.Column("type", "TEXT", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysEntitlement: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesEntitlement: HashSet<TableInfo.Index> = HashSet(0)
                val _infoEntitlement: TableInfo = TableInfo("Entitlement", _columnsEntitlement,
                    _foreignKeysEntitlement, _indicesEntitlement)
                val _existingEntitlement: TableInfo = TableInfo.read(_db, "Entitlement")
                if (!_infoEntitlement.equals(_existingEntitlement)) {
                  return RoomOpenHelper.ValidationResult(false, """
                  |Entitlement(in.itas.haazriuser.database.entities.Entitlement).
                  | Expected:
                  |""".trimMargin() + _infoEntitlement + """
                  |
                  | Found:
                  |""".trimMargin() + _existingEntitlement)
                }
                // In KeyValEntity, key and value are NOT NULL, softTtl and hardTtl are nullable,
                // and uid is the primary key.
                val _columnsKeyValEntity: HashMap<String, TableInfo.Column> = HashMap(5)
                _columnsKeyValEntity.put("key", TableInfo.Column("key", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsKeyValEntity.put("value", TableInfo.Column("value", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
                _columnsKeyValEntity.put("softTtl", TableInfo.Column("softTtl", "INTEGER", false, 0,
                    null, TableInfo.CREATED_FROM_ENTITY))
                _columnsKeyValEntity.put("hardTtl", TableInfo.Column("hardTtl", "INTEGER", false, 0,
                    null, TableInfo.CREATED_FROM_ENTITY))
                _columnsKeyValEntity.put("uid", TableInfo.Column("uid", "INTEGER", false, 1, null,
                    TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysKeyValEntity: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesKeyValEntity: HashSet<TableInfo.Index> = HashSet(0)
                val _infoKeyValEntity: TableInfo = TableInfo("KeyValEntity", _columnsKeyValEntity,
                    _foreignKeysKeyValEntity, _indicesKeyValEntity)
                val _existingKeyValEntity: TableInfo = TableInfo.read(_db, "KeyValEntity")
                if (!_infoKeyValEntity.equals(_existingKeyValEntity)) {
                  return RoomOpenHelper.ValidationResult(false, """
                  |KeyValEntity(in.itas.haazriuser.database.entities.KeyValEntity).
                  | Expected:
                  |""".trimMargin() + _infoKeyValEntity + """
                  |
                  | Found:
                  |""".trimMargin() + _existingKeyValEntity)
                }
                // Reached only when both tables match exactly.
                return RoomOpenHelper.ValidationResult(true, null)
              }
            }, "8233e44a7bda479e0f843a4bc4af29b9", "12f6e37dbd5233bfa2fbefebe21a21e4"))
          }.build())

  /**
   * Watches both tables, with no shadow tables or views, so observers are told when either table
   * changes.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mapOf<String, String>(),
      mapOf<String, Set<String>>(), "Entitlement", "KeyValEntity")

  /**
   * The assert throws on the main thread. Both deletes commit together or not at all. The finally
   * block ends the transaction and forces a full WAL checkpoint. It runs VACUUM only outside an
   * enclosing transaction, because SQLite rejects VACUUM inside one.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `Entitlement`")
      _db.execSQL("DELETE FROM `KeyValEntity`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Lists, for each DAO, the type converter classes its implementation requires, so Room can check
   * they were supplied.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(EntitlementDao::class.java, EntitlementDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(KeyValDao::class.java, KeyValDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty, matching autoMigrations = [] on AppDatabase.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * No automatic migrations exist, so only MIGRATION_1_2 and destructive fallback handle
       * upgrades.
       */
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the single lazily built DAO.
   */
  public override fun userDao(): EntitlementDao = `_entitlementDao`.value

  /**
   * Returns the single lazily built key-value DAO.
   */
  public override fun keyValDao(): KeyValDao = `_keyValDao`.value
}
