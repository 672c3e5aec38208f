/*
 * Room access to the locally stored entitlements, by name as observable LiveData or as a blocking
 * read, plus a bulk replace. clearAndInsert wipes the table and then inserts the new list in one
 * transaction. markUsed is built on the blocking name lookup.
 */
package `in`.itas.haazriuser.database.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import `in`.itas.haazriuser.Optional
import `in`.itas.haazriuser.database.entities.Entitlement

@Dao
interface EntitlementDao {

    /**
     * The transaction makes the clear and the insert atomic, so a failed insert rolls back the
     * delete and the table is not left empty.
     */
    @Transaction
    fun clearAndInsert(entitlements: List<Entitlement>) {
        clearTable()
        insertAll(entitlements)
    }

    @Insert
    fun insertAll(entitlements: List<Entitlement>)

    @Delete
    fun delete(entitlement: Entitlement)

    /**
     * The LiveData emits null while no row has this name. It emits again whenever the table
     * changes.
     */
    @Query("SELECT * FROM Entitlement WHERE entitlementName = :name LIMIT 1")
    fun getEntitlementWithName(name: String): LiveData<Entitlement?>

    /**
     * Blocks the calling thread. Room rejects this on the main thread unless main-thread queries
     * are allowed.
     */
    @Query("SELECT * FROM Entitlement WHERE entitlementName = :name LIMIT 1")
    fun getEntitlementWithNameSync(name: String): Entitlement?

    @Query("SELECT * FROM Entitlement")
    fun getAllEntitlements(): LiveData<List<Entitlement>>

    @Query("DELETE FROM Entitlement")
    fun clearTable()

    /**
     * The stored row of an entitlement the member has just been let into, for playing it; empty
     * when it is no longer stored.
     */
    fun markUsed(name: String): Optional<Entitlement> = Optional(getEntitlementWithNameSync(name))

}
