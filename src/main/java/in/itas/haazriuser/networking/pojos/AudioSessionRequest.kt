/*
 * Wraps a single start-time Long for a Gson-serialized request body.
 */
package `in`.itas.haazriuser.networking.pojos

import com.google.gson.annotations.Expose

class AudioSessionRequest(
    strtTime: Long
) {
    @Expose
    private var startTime: Long = strtTime
}
