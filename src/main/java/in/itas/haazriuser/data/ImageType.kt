/*
 * Two image sources: a remote value or a local file.
 */
package `in`.itas.haazriuser.data

enum class ImageType {
    REMOTE,
    LOCAL_FILE
}
