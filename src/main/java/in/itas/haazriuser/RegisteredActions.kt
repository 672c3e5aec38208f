/*
 * Empty object with no members; nothing in it registers actions.
 */
package `in`.itas.haazriuser

object RegisteredActions
