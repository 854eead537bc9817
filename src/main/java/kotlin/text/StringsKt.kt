@file:JvmName("StringsShimsKt")

package kotlin.text

/**
 * Without a '$' the whole string is returned.
 */
public fun A(string: String): String =
    string.substringAfter('$')

public fun B(string: String, delimiter: String): String =
    string.substringAfter(delimiter)

/**
 * Without a '.' this returns "", while D returns the whole string; "a.b.c" gives "c" in both.
 */
public fun C(string: String): String =
    string.substringAfterLast('.', "")

public fun D(string: String): String =
    string.substringAfterLast('.')

/**
 * "a!b" gives "a", and a string with no '!' is returned whole.
 */
public fun E(string: String): String =
    string.substringBefore('!')

public fun F(string: String): String =
    string.substringBefore("#")

/**
 * "x.tar.gz" gives "x.tar"; a string with no '.' is returned whole.
 */
public fun G(string: String): String =
    string.substringBeforeLast(".")

/**
 * Keeps at most 23 chars; shorter strings come back unchanged.
 */
public fun H(string: String): String =
    string.take(23)

/**
 * Strips leading whitespace up to '|' on each line and drops a blank first and last line.
 */
public fun I(string: String): String =
    string.trimMargin()

public fun a(sequence: CharSequence, char: Char): Boolean =
    sequence.contains(char)

public fun b(sequence: CharSequence, other: String): Boolean =
    sequence.contains(other)

public fun c(string: String): String =
    string.drop(1)

public fun d(sequence: CharSequence, char: Char): Boolean =
    sequence.endsWith(char)

public fun e(string: String, suffix: String): Boolean =
    string.endsWith(suffix)

/**
 * Two nulls compare equal.
 */
public fun f(string: String?, other: String?): Boolean =
    string.equals(other, ignoreCase = true)

/**
 * An empty string throws NoSuchElementException.
 */
public fun g(string: String): Char =
    string.first()

// Bit 2 of defaultMask leaves startIndex at its default value
public fun h(sequence: CharSequence, char: Char, startIndex: Int, defaultMask: Int): Int =
    sequence.indexOf(char, if ((defaultMask and 2) != 0) 0 else startIndex)

// Bit 2 of defaultMask leaves startIndex at its default value
public fun i(sequence: CharSequence, string: String, startIndex: Int, defaultMask: Int): Int =
    sequence.indexOf(string, if ((defaultMask and 2) != 0) 0 else startIndex)

// Bit 2 of defaultMask leaves startIndex at its default value
public fun j(sequence: CharSequence, char: Char, startIndex: Int, defaultMask: Int): Int =
    sequence.lastIndexOf(char, if ((defaultMask and 2) != 0) sequence.lastIndex else startIndex)

public fun k(sequence: CharSequence, string: String): Int =
    sequence.lastIndexOf(string)

/**
 * "7" with length 3 gives "007"; longer strings are unchanged.
 */
public fun l(string: String, length: Int): String =
    string.padStart(length, '0')

/**
 * Compares against the first length chars of "Infinity"; a length over 8 gives false.
 */
public fun m(string: String, thisOffset: Int, length: Int): Boolean =
    string.regionMatches(thisOffset, "Infinity", 0, length, ignoreCase = true)

public fun n(string: String, thisOffset: Int, other: String, otherOffset: Int, length: Int): Boolean =
    string.regionMatches(thisOffset, other, otherOffset, length)

public fun o(string: String, prefix: String): String =
    string.removePrefix(prefix)

public fun p(string: String): String =
    string.removeSuffix("Client")

/**
 * Strips only when both ends carry a quote, so "\"a" is unchanged.
 */
public fun q(string: String): String =
    string.removeSurrounding("\"")

/**
 * A negative n throws IllegalArgumentException.
 */
public fun r(string: String, n: Int): String =
    string.repeat(n)

public fun s(string: String, oldChar: Char, newChar: Char): String =
    string.replace(oldChar, newChar)

public fun t(string: String, oldValue: String, newValue: String): String =
    string.replace(oldValue, newValue)

/**
 * Adjacent delimiters yield empty strings between them.
 */
public fun u(sequence: CharSequence, delimiters: CharArray): List<String> =
    sequence.split(*delimiters)

public fun v(string: String, prefix: String): Boolean =
    string.startsWith(prefix, ignoreCase = true)

/**
 * A startIndex past the end gives false.
 */
public fun w(string: String, prefix: String, startIndex: Int): Boolean =
    string.startsWith(prefix, startIndex, ignoreCase = true)

public fun x(sequence: CharSequence): Boolean =
    sequence.startsWith('-')

public fun y(string: String, prefix: String): Boolean =
    string.startsWith(prefix)

public fun z(string: String, prefix: String, startIndex: Int): Boolean =
    string.startsWith(prefix, startIndex)
