/*
 * Room row storing a string value under a key, with optional soft and hard expiry times in epoch
 * milliseconds.
 */
package `in`.itas.haazriuser.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class KeyValEntity(
    val key: String,
    val value: String,
    val softTtl : Long? = null,
    val hardTtl : Long? = null) {

    /**
     * A null hard TTL never expires.
     */
    fun isValueValidForOffline() : Boolean{
        return hardTtl == null || hardTtl>System.currentTimeMillis()
    }

    @PrimaryKey var uid: Int? = null
}
