package `in`.itas.haazriuser.database.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import `in`.itas.haazriuser.database.entities.KeyValEntity

@Dao
interface KeyValDao {

    /**
     * Uses Room's default conflict strategy, so one duplicate primary key aborts the whole list.
     */
    @Insert
    fun insert(keys: List<KeyValEntity>)

    @Delete
    fun delete(key: KeyValEntity)

    @Query("DELETE FROM KeyValEntity")
    fun clearTable()

    @Query("SELECT * FROM KeyValEntity")
    fun getAllKeys(): List<KeyValEntity>

    /**
     * key is backquoted because it is an SQL keyword.
     */
    @Query("SELECT * FROM KeyValEntity WHERE `key` = :name LIMIT 1")
    fun getKeyWithName(name: String): KeyValEntity?

    @Query("DELETE FROM KeyValEntity WHERE hardTTL < :time")
    fun clearOldEntries(time:Long)


    /**
     * Matches rows whose hardTTL is set and still after time, as KeyValDao_Impl runs it.
     */
    @Query("SELECT * FROM KeyValEntity WHERE `key` = :name AND (hardTTL IS NOT NULL AND hardTTL > :time) LIMIT 1")
    fun getKeyWithNameOffline(name: String,time:Long): KeyValEntity?

    @Query("SELECT * FROM KeyValEntity WHERE `key` = :name AND (hardTTL IS NOT NULL AND hardTTL > :time) LIMIT 1")
    fun getKeyWithNameOfflineLiveData(name: String,time:Long): LiveData<KeyValEntity?>

}
