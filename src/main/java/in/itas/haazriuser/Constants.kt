package `in`.itas.haazriuser

/**
 * Declares no members or state.
 */
class ConstantsKt

object Constants {
    /** Titles of the attendance tab's pages, by position. */
    val PAGE_TITLE = arrayOf("Events")
}
