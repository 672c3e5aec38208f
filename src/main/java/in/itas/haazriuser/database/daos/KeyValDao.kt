/*
 * Room access to a key-value cache whose rows carry optional soft and hard expiry times. It
 * supports bulk insert, lookup by key and purging of rows whose hard expiry has passed.
 */
package `in`.itas.haazriuser.database.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import `in`.itas.haazriuser.database.entities.KeyValEntity

@Dao
interface KeyValDao {

    @Insert
    fun insert(keys: List<KeyValEntity>)

    @Delete
    fun delete(key: KeyValEntity)

    /**
     * Removes every row, whatever its expiry.
     */
    @Query("DELETE FROM KeyValEntity")
    fun clearTable()

    @Query("SELECT * FROM KeyValEntity")
    fun getAllKeys(): List<KeyValEntity>

    /**
     * The key column is quoted because KEY is an SQL keyword. This lookup ignores expiry times.
     * LIMIT 1 returns a single row if several share the key.
     */
    @Query("SELECT * FROM KeyValEntity WHERE `key` = :name LIMIT 1")
    fun getKeyWithName(name: String): KeyValEntity?

    @Query("DELETE FROM KeyValEntity WHERE (hardTTL > 0 AND hardTTL < :time)")
    fun clearOldEntries(time:Long)


    @Query("SELECT * FROM KeyValEntity WHERE `key` = :name AND (hardTTL IS NULL OR hardTTL > 0 AND hardTTL < :time) LIMIT 1")
    fun getKeyWithNameOffline(name: String,time:Long): KeyValEntity?

    @Query("SELECT * FROM KeyValEntity WHERE `key` = :name AND (hardTTL IS NULL OR hardTTL > 0 AND hardTTL < :time) LIMIT 1")
    fun getKeyWithNameOfflineLiveData(name: String,time:Long): LiveData<KeyValEntity?>

}
