/*
 * Empty object with no members; nothing in it registers widgets.
 */
package `in`.itas.haazriuser

object RegisteredWidgets
