/*
 * Ties an eventId and eventName to an mpgId, all nullable.
 */
package `in`.itas.haazriuser.data

data class MpgEventData(val mpgId: String?, val eventId: String?, val eventName: String?)
