/*
 * Every mutation returns a list and leaves this one as it was: removal by value finds the first
 * match through indexOf, bulk removal becomes a predicate over the given collection, and addAll
 * fills a builder before building the result.
 */
package app.collect

import collections.BaseList
import immutable.ImmutableList
import immutable.PersistentList

/**
 * An abstract [PersistentList] that implements lookups in terms of [indexOf]
 * and mutations in terms of [builder], [removeAt] and predicate-based [removeAll].
 */
internal abstract class AbstractPersistentList<out T> : BaseList<T>(), PersistentList<T> {

    /**
     * indexOf signals absence with -1, so this is true as soon as any equal element is found.
     */
    override fun contains(element: @UnsafeVariance T): Boolean =
        indexOf(element) != -1

    override fun containsAll(elements: Collection<@UnsafeVariance T>): Boolean =
        elements.all { contains(it) }

    override fun remove(element: @UnsafeVariance T): PersistentList<T> {
        val index = indexOf(element)
        // Only the first equal element is removed; when none matches, this same instance is
        // returned.
        return if (index == -1) this else removeAt(index)
    }

    override fun removeAll(elements: Collection<@UnsafeVariance T>): PersistentList<T> =
        removeAll { elements.contains(it) }

    override fun iterator(): Iterator<T> = listIterator()

    override fun listIterator(): ListIterator<T> = listIterator(0)

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<T> = super<PersistentList>.subList(fromIndex, toIndex)

    override fun addAll(elements: Collection<@UnsafeVariance T>): PersistentList<T> {
        val builder = builder()
        builder.addAll(elements)
        return builder.build()
    }
}
