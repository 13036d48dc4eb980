package kotlin.ranges

/**
 * Creates a range from this value down to the specified [to] value.
 *
 * The [to] value is included in the range.
 */
public infix fun Int.downTo(to: Int): IntProgression {
    // Step -1, so 5 downTo 1 gives 5, 4, 3, 2, 1 and 1 downTo 5 is empty.
    return IntProgression.fromClosedRange(this, to, -1)
}

public fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue else this
}

public fun Int.coerceAtMost(maximumValue: Int): Int {
    return if (this > maximumValue) maximumValue else this
}
