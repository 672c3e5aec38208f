package com.github.prirodor.awesomeqr.util

/**
 * Declares RectUtils as a singleton object with no members.
 */
object RectUtils
