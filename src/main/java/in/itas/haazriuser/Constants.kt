package `in`.itas.haazriuser

/**
 * Declares no members or state.
 */
class ConstantsKt
