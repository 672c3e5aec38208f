/*
 * Holds three Int colour values, each with a hex default narrowed from Long by toInt. Red is
 * read-only, green and blue can be reassigned, and hasAlpha is always false.
 */
package com.github.prirodor.awesomeqr.option.color

class Color @JvmOverloads constructor(red: Int = 0xFFFFBBAA.toInt(), green: Int = 0xFFFFFFFF.toInt(), blue: Int = 0xFFE57373.toInt()) {

    val red: Int
    var green: Int
    var blue: Int

    val hasAlpha: Boolean

    init {
        this.red = red
        this.green = green
        this.blue = blue
        hasAlpha = false
    }
}
