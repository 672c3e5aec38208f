/*
 * Reads a whole raw resource as a UTF-8 string and closes the stream afterwards.
 */
package `in`.itas.haazriuser.extensions

import android.content.res.Resources
import androidx.annotation.RawRes

fun Resources.readRawResource(@RawRes id: Int): String =
    openRawResource(id).bufferedReader().use { it.readText() }
