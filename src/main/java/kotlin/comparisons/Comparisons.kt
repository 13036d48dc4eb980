package kotlin.comparisons

/** Compares two nullable values [a] and [b] in natural order, `null` value is considered less than any other value. */
@Suppress("UNCHECKED_CAST")
public inline fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // Also covers both values being null, which gives 0.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    return (a as Comparable<Any>).compareTo(b)
}
