/*
 * Declares the Room database over the Entitlement and KeyValEntity tables at schema version 5 and
 * keeps one shared instance in the companion. initialize must run before instance is read. It
 * drops any earlier reference and builds a new database file named app.db with a callback, the 1→2
 * migration and destructive fallback.
 */
package `in`.itas.haazriuser.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import `in`.itas.haazriuser.database.daos.EntitlementDao
import `in`.itas.haazriuser.database.daos.KeyValDao
import `in`.itas.haazriuser.database.entities.Entitlement
import `in`.itas.haazriuser.database.entities.KeyValEntity

/**
 * Room database instance
 */
@Database(
        version = 5,
        entities = [Entitlement::class, KeyValEntity::class],
        autoMigrations = [],
        exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): EntitlementDao
    abstract fun keyValDao(): KeyValDao


    companion object {
        private const val DATABASE_NAME = "app.db"
        /**
         * Null until initialize runs and again after destroyInstance.
         */
        private var appDatabase: AppDatabase? = null

        fun destroyInstance() {
            appDatabase = null
        }

        /**
         * Throws before initialize or after destroyInstance, so a value returned here is never
         * null despite the nullable type.
         */
        val instance: AppDatabase?
            get() {
                if (appDatabase == null) {
                    throw RuntimeException("Database is null. Call initialize first")
                }
                return appDatabase
            }

        fun initialize(context: Context) {
            // Clearing first means repeated calls build a new database rather than reuse the old
            // reference.
            destroyInstance()
           val builder = Room.databaseBuilder(
                    context,
                    AppDatabase::class.java,
                    DATABASE_NAME
            )
          builder.addCallback(object : RoomDatabase.Callback() {

               override fun onCreate(db: SupportSQLiteDatabase) {
                   super.onCreate(db)
               }

               override fun onOpen(db: SupportSQLiteDatabase) {
                   super.onOpen(db)
               }

           })
            builder.addMigrations(MIGRATION_1_2)
            // Room needs a migration path for every step, so an upgrade from 1 runs 1→2 and then
            // finds no 2→5 path. The same happens from versions 2, 3 or 4. In those cases the
            // tables are dropped and recreated, and all stored rows are lost.
            builder.fallbackToDestructiveMigration()
            appDatabase = builder.build()
        }

        /**
         * Adds the two TEXT columns that Entitlement has from version 2 onward. They are nullable,
         * so existing rows get NULL.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `Entitlement` ADD entitlementText TEXT")
                database.execSQL("ALTER TABLE `Entitlement` ADD entitlementImageURL TEXT")
            }
        }
    }
}
