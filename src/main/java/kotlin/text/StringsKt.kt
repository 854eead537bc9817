/*
 * Public wrappers over standard library string functions for cutting text at a delimiter,
 * searching, comparing, padding and rewriting. Each makes one library call and returns a new value
 * or a Boolean without changing its input. The functions that take a defaultMask use each bit to
 * choose between the caller's startIndex and the library default.
 */
@file:JvmName("StringsHelpersKt")

package kotlin.text

/**
 * A string with no '$' comes back unchanged, and "a$b$c" gives "b$c".
 */
public fun substringAfterDollar(string: String): String =
    string.substringAfter('$')

public fun substringAfterDelimiter(string: String, delimiter: String): String =
    string.substringAfter(delimiter)

/**
 * Without a '.' this returns "", while substringAfterLastDot returns the whole string; "a.b.c" gives "c" in both.
 */
public fun substringAfterLastDotOrEmpty(string: String): String =
    string.substringAfterLast('.', "")

public fun substringAfterLastDot(string: String): String =
    string.substringAfterLast('.')

/**
 * A string with no '!' comes back whole, and "x!y" gives "x".
 */
public fun substringBeforeExclamation(string: String): String =
    string.substringBefore('!')

public fun substringBeforeHash(string: String): String =
    string.substringBefore("#")

/**
 * Cuts at the last dot, so "a.b.c" gives "a.b", and a string without a dot comes back whole.
 */
public fun substringBeforeLastDot(string: String): String =
    string.substringBeforeLast(".")

/**
 * A string of 23 chars or fewer comes back unchanged.
 */
public fun takeFirst23Chars(string: String): String =
    string.take(23)

/**
 * Uses '|' as the margin: each line loses its leading blanks up to and including '|', and blank
 * first and last lines are dropped.
 */
public fun trimLineMargins(string: String): String =
    string.trimMargin()

public fun containsChar(sequence: CharSequence, char: Char): Boolean =
    sequence.contains(char)

public fun containsString(sequence: CharSequence, other: String): Boolean =
    sequence.contains(other)

public fun dropFirstChar(string: String): String =
    string.drop(1)

public fun endsWithChar(sequence: CharSequence, char: Char): Boolean =
    sequence.endsWith(char)

public fun endsWithString(string: String, suffix: String): Boolean =
    string.endsWith(suffix)

/**
 * Two nulls count as equal, and a null never equals a non-null.
 */
public fun equalsIgnoringCase(string: String?, other: String?): Boolean =
    string.equals(other, ignoreCase = true)

/**
 * Throws NoSuchElementException on an empty string.
 */
public fun firstChar(string: String): Char =
    string.first()

// Bit 2 of defaultMask leaves startIndex at its default value
public fun indexOfCharFrom(sequence: CharSequence, char: Char, startIndex: Int, defaultMask: Int): Int =
    sequence.indexOf(char, if ((defaultMask and 2) != 0) 0 else startIndex)

// Bit 2 of defaultMask leaves startIndex at its default value
public fun indexOfStringFrom(sequence: CharSequence, string: String, startIndex: Int, defaultMask: Int): Int =
    sequence.indexOf(string, if ((defaultMask and 2) != 0) 0 else startIndex)

// Bit 2 of defaultMask leaves startIndex at its default value
public fun lastIndexOfCharFrom(sequence: CharSequence, char: Char, startIndex: Int, defaultMask: Int): Int =
    sequence.lastIndexOf(char, if ((defaultMask and 2) != 0) sequence.lastIndex else startIndex)

/**
 * Returns -1 when string does not occur.
 */
public fun lastIndexOfString(sequence: CharSequence, string: String): Int =
    sequence.lastIndexOf(string)

/**
 * "7" with length 3 gives "007", and a string already at least length chars long is unchanged.
 */
public fun padStartWithZeros(string: String, length: Int): String =
    string.padStart(length, '0')

/**
 * Compares length chars from thisOffset with the start of "Infinity", ignoring case, so ("-inf",
 * 1, 3) is true. A length above 8, or a range past the end of string, gives false instead of
 * throwing.
 */
public fun matchesInfinityPrefix(string: String, thisOffset: Int, length: Int): Boolean =
    string.regionMatches(thisOffset, "Infinity", 0, length, ignoreCase = true)

public fun regionsMatch(string: String, thisOffset: Int, other: String, otherOffset: Int, length: Int): Boolean =
    string.regionMatches(thisOffset, other, otherOffset, length)

public fun withoutPrefix(string: String, prefix: String): String =
    string.removePrefix(prefix)

/**
 * Only a trailing "Client" is removed: "ApiClient" gives "Api", and "ClientApi" is unchanged.
 */
public fun withoutClientSuffix(string: String): String =
    string.removeSuffix("Client")

/**
 * Quotes are removed only when the string both starts and ends with one and has at least 2 chars,
 * so a lone quote stays as it is.
 */
public fun withoutSurroundingQuotes(string: String): String =
    string.removeSurrounding("\"")

/**
 * An n of 0 gives an empty string, and a negative n throws IllegalArgumentException.
 */
public fun repeatString(string: String, n: Int): String =
    string.repeat(n)

public fun replaceChar(string: String, oldChar: Char, newChar: Char): String =
    string.replace(oldChar, newChar)

public fun replaceString(string: String, oldValue: String, newValue: String): String =
    string.replace(oldValue, newValue)

/**
 * Splits at any of the chars and keeps empty pieces, so "a,,b" split on ',' gives a, an empty
 * string and b.
 */
public fun splitOnChars(sequence: CharSequence, delimiters: CharArray): List<String> =
    sequence.split(*delimiters)

public fun startsWithIgnoringCase(string: String, prefix: String): Boolean =
    string.startsWith(prefix, ignoreCase = true)

/**
 * Matches prefix starting at startIndex of string rather than at 0.
 */
public fun startsWithAtIgnoringCase(string: String, prefix: String, startIndex: Int): Boolean =
    string.startsWith(prefix, startIndex, ignoreCase = true)

public fun startsWithMinus(sequence: CharSequence): Boolean =
    sequence.startsWith('-')

public fun startsWithString(string: String, prefix: String): Boolean =
    string.startsWith(prefix)

public fun startsWithAt(string: String, prefix: String, startIndex: Int): Boolean =
    string.startsWith(prefix, startIndex)
