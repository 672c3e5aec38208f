/*
 * Declares an empty UrlHandler class with a companion object that has no members.
 */
package `in`.itas.haazriuser.helper

class UrlHandler {
    companion object
}
