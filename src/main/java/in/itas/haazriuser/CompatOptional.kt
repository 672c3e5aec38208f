/*
 * Holds an optional value, either empty or set from a nullable Long.
 */
package `in`.itas.haazriuser

class CompatOptional<T> {
    val value: T?

    companion object {}

    constructor() {
        value = null
    }

    constructor(value: Long?) {
        this.value = value as T?
    }
}
