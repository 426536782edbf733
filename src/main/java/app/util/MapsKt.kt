package app.util

import app.util.t_2
import app.util.w_2
import app.util.y_2

/**
 * The cast is unchecked; it holds only because the returned map has no entries, so no key or value
 * is ever read with the wrong type.
 */
public fun <K, V> emptyMap(): Map<K, V> = @Suppress("UNCHECKED_CAST") (t_2.k as Map<K, V>)

/**
 * Returns the shared empty map for an empty map, a single-entry map for
 * a map with one pair, and the map itself otherwise.
 */
@PublishedApi
internal fun <K, V> Map<K, V>.optimizeReadOnlyMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> y_2.c(this)
        else -> this
    }
}

public fun <K, V, M : MutableMap<in K, in V>> Iterable<Pair<K, V>>.toMapTo(destination: M): M {
    destination.putAllPairs(this)
    return destination
}

public fun <K, V> MutableMap<in K, in V>.putAllPairs(pairs: Iterable<Pair<K, V>>) {
    for (e in pairs) put(e.first, e.second)
}

public fun <K, V> Iterable<Pair<K, V>>.toMap(): Map<K, V> {
    if (this is Collection<Pair<K, V>>) {
        return when (size) {
            0 -> emptyMap()
            // A List is indexed directly; any other one-element collection takes its only element
            // from a fresh iterator.
            1 -> y_2.b(if (this is List<Pair<K, V>>) this[0] else iterator().next())
            else -> toMapTo(LinkedHashMap<K, V>(w_2.a(size)))
        }
    }
    // A plain Iterable has no known size, so it is copied first and then reduced by the size it
    // ends up with.
    return toMapTo(LinkedHashMap<K, V>()).optimizeReadOnlyMap()
}
