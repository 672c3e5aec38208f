/*
 * Empty object with no members; nothing in it registers operations.
 */
package `in`.itas.haazriuser

object RegisteredOperations
