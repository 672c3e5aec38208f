/*
 * Room entity for one entitlement: its name, URL, display text, images and type. It also derives a
 * display label, preferring the explicit text and otherwise capitalising the name. It is
 * Serializable, so a whole instance can go into an Intent or Bundle.
 */
package `in`.itas.haazriuser.database.entities

import android.text.TextUtils
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Locale

@Entity
class Entitlement(entitlementName: String, url: String, entitlementText: String?, imageUrl: String?, posterUrl: String?, type: String?) : Serializable{

    @PrimaryKey
    var uid: Int? = null

    @ColumnInfo
    var entitlementName: String? = entitlementName
    @ColumnInfo
    var url: String? = url
    @ColumnInfo
    var entitlementText: String? = entitlementText
    @ColumnInfo
    var imageUrl: String? = imageUrl
    @ColumnInfo
    var posterUrl: String? = posterUrl
    @ColumnInfo
    var type: String? = type

    /**
     * Upper-cases the first character and lower-cases the rest in the device locale, so "gOLD
     * PLAN" becomes "Gold plan". Null or empty input gives null.
     */
    fun getStyledText(textToStyle:String?):String?{
        var retString:String? = null;
        if(!TextUtils.isEmpty(textToStyle)){
            if(textToStyle!!.isNotEmpty()){
                val firstChar = textToStyle[0].uppercaseChar()
                retString = firstChar+textToStyle.substring(1).lowercase(Locale.getDefault())
            }
        }

        return retString
    }

    /**
     * A non-empty entitlementText is returned unchanged. Otherwise the styled name is used, so a
     * name of "PREMIUM" with no text gives "Premium".
     */
    fun getStyledName():String?{
        return if (!TextUtils.isEmpty(this.entitlementText)){
            this.entitlementText
        }else getStyledText(this.entitlementName)
    }
}
