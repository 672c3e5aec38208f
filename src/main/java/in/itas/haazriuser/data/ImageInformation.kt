/*
 * Pairs a text value with an ImageType marking remote or local file.
 */
package `in`.itas.haazriuser.data

data class ImageInformation(val text: String, val type: ImageType)
