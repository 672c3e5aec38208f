/*
 * An empty response class: no field of a reply is kept.
 */
package `in`.itas.haazriuser.networking.pojos

class EventDetailResponse
