package app.util

/**
 * The standard library's shared empty map.
 */
public fun <K, V> emptyMap(): Map<K, V> = kotlin.collections.emptyMap()

/** A capacity for a hash map that holds expectedSize entries without growing (as the standard library picks it). */
private fun mapCapacity(expectedSize: Int): Int = when {
    expectedSize < 3 -> expectedSize + 1
    expectedSize < (1 shl 30) -> ((expectedSize / 0.75F) + 1.0F).toInt()
    else -> Int.MAX_VALUE
}

/**
 * Returns the shared empty map for an empty map, a single-entry map for
 * a map with one pair, and the map itself otherwise.
 */
@PublishedApi
internal fun <K, V> Map<K, V>.optimizeReadOnlyMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> with(entries.iterator().next()) { java.util.Collections.singletonMap(key, value) }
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
            1 -> kotlin.collections.mapOf(if (this is List<Pair<K, V>>) this[0] else iterator().next())
            else -> toMapTo(LinkedHashMap<K, V>(mapCapacity(size)))
        }
    }
    // A plain Iterable has no known size, so it is copied first and then reduced by the size it
    // ends up with.
    return toMapTo(LinkedHashMap<K, V>()).optimizeReadOnlyMap()
}
