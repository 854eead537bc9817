/*
 * Thin public wrappers over the standard library's array functions: range copies with copyInto,
 * whole-array fills, joining to text and sorting into a list. Each function makes one library call
 * and keeps no state, so argument checks and exceptions come from that call.
 */
@file:JvmName("ArraysHelpersKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package kotlin.collections

import kotlin.SinceKotlin

import kotlinx.coroutines.internal.Symbol

@SinceKotlin("1.3")
public fun copyIntArrayRange(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    // copyInto throws when startIndex..endIndex falls outside source or when the copied part would
    // not fit in destination from destinationOffset.
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
public fun copyLongArrayRange(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
public fun copyArrayRange(source: Array<out Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
public fun copyShortArrayRange(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun copyByteArrayRangeToStart(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    // destinationOffset keeps its default of 0, so the range is written to the start of
    // destination.
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

/**
 * The defaults are 0 for destinationOffset and startIndex and source.size for endIndex, so mask 12
 * copies all of source to destinationOffset whatever startIndex and endIndex hold.
 */
public fun copyArrayRangeWithDefaults(
    source: Array<out Any?>,
    destination: Array<Any?>,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
    defaultMask: Int
) {
    // Each set bit of defaultMask leaves the matching argument at its default value
    source.copyInto(
        destination,
        if ((defaultMask and 2) != 0) 0 else destinationOffset,
        if ((defaultMask and 4) != 0) 0 else startIndex,
        if ((defaultMask and 8) != 0) source.size else endIndex
    )
}

public fun fillIntArrayWithZeros(array: IntArray) {
    array.fill(0)
}

public fun fillArrayWithSymbol(array: Array<Any?>, symbol: Symbol) {
    array.fill(symbol)
}

/**
 * With a null transform, joinTo appends each element's default string form, so [1, 2] appends <1,
 * 2>.
 */
public fun appendArrayInAngleBrackets(array: Array<out Any?>, buffer: StringBuilder, transform: ((Any?) -> CharSequence)?) {
    array.joinTo(buffer, prefix = "<", postfix = ">", transform = transform)
}

/**
 * The elements are joined with ";" and no spaces: [a, b] gives a;b, and an empty array gives an
 * empty string.
 */
public fun joinWithSemicolons(array: Array<out Any?>): String =
    array.joinToString(";")

/**
 * Returns a new sorted list and leaves array in its original order.
 */
public fun sortArrayToList(array: Array<out Any?>, comparator: Comparator<in Any?>): List<Any?> =
    array.sortedWith(comparator)
