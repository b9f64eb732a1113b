/*
 * Two symbols with the same name are still unequal, as equals is not overridden.
 */
package coroutines.context.internal

/**
 * A named marker object, compared by identity; its toString gives the name.
 */
internal class Symbol(private val name: String) {
    override fun toString(): String = name
}
