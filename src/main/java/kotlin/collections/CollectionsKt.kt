/*
 * Public wrappers over standard library collection functions for bulk adds, search, joining,
 * filtering, sorting and building lists. Each function makes one library call and keeps no state.
 * The add, remove and retain wrappers change the collection passed in. The others return a result
 * and leave their inputs unchanged.
 */
@file:JvmName("CollectionsHelpersKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin.collections

import java.io.IOException
import java.util.ArrayList
import java.util.EnumSet

import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.sequences.Sequence

import okio.ByteString

public fun addAllFromIterable(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.addAll(elements)
}

public fun addAllFromSequence(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
    collection.addAll(elements)
}

public fun addAllFromArray(list: MutableList<Any?>, elements: Array<out Any?>) {
    list.addAll(elements)
}

/**
 * The list must already be sorted ascending by ByteString's ordering. The result is the found
 * index, or -(insertion point) - 1 when element is absent, for example -1 for a value below every
 * entry.
 */
public fun binarySearchByteStrings(list: List<ByteString?>, element: ByteString?): Int =
    list.binarySearch(element)

@PublishedApi
internal fun collectionSizeOrTen(iterable: Iterable<Any?>): Int =
    iterable.collectionSizeOrDefault(10)

public fun listContains(list: List<Any?>, element: Any?): Boolean =
    list.contains(element)

/**
 * A negative n throws IllegalArgumentException, and an n at or past the size gives an empty list.
 */
public fun dropFirstElements(list: List<Any?>, n: Int): List<Any?> =
    list.drop(n)

/**
 * An empty list gives an empty list rather than throwing.
 */
public fun dropLastElement(list: List<Any?>): List<Any?> =
    list.dropLast(1)

public fun appendJoinedTo(list: List<Any?>, buffer: StringBuilder, separator: String): Appendable =
    list.joinTo(buffer, separator)

/**
 * Bits 1, 2, 4 and 32 select the defaults ", ", "", "" and no transform. A null separator, prefix
 * or postfix whose bit is clear throws NullPointerException. With mask 6, separator "-" and [a,
 * b], the result is a-b.
 */
public fun joinToStringWithDefaults(
    collection: Collection<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    defaultMask: Int
): String {
    // Each set bit of defaultMask leaves the matching argument at its default value
    return collection.joinToString(
        separator = if ((defaultMask and 1) != 0) ", " else separator!!,
        prefix = if ((defaultMask and 2) != 0) "" else prefix!!,
        postfix = if ((defaultMask and 4) != 0) "" else postfix!!,
        transform = if ((defaultMask and 32) != 0) null else transform
    )
}

@SinceKotlin("1.4")
public fun <T : Comparable<T>> smallestOrNull(list: ArrayList<T>): T? =
    list.minOrNull()

public fun concatLists(collection: Collection<Any?>, list: List<Any?>): List<Any?> =
    collection.plus(elements = list)

public fun plusException(list: List<IOException>, exception: IOException): List<IOException> =
    list.plus(element = exception)

public fun removeMatching(list: MutableList<Any?>, predicate: (Any?) -> Boolean) {
    list.removeAll(predicate)
}

public fun <E : Enum<E>> retainMatching(set: EnumSet<E>, predicate: (E) -> Boolean) {
    set.retainAll(predicate)
}

public fun reverseList(list: List<Any?>): List<Any?> =
    list.reversed()

public fun <T : Comparable<T>> sortList(list: List<T>): List<T> =
    list.sorted()

public fun intListToArray(list: List<Int>): IntArray =
    list.toIntArray()

/**
 * The result is as long as the shorter list, and the extra elements of the longer one are dropped.
 */
public fun zipLists(list: List<Any?>, other: ArrayList<Any?>): List<Pair<Any?, Any?>> =
    list.zip(other)
