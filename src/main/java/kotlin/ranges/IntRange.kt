/*
 * A closed range of Ints with step 1, empty when first exceeds last.
 */
package kotlin.ranges

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean =
            other is IntRange && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    /**
     * Every empty range counts as equal and hashes to -1, so EMPTY (1, 0) matches IntRange(5, 2);
     * otherwise (1, 3) hashes to 31*1+3 = 34.
     */
    override fun hashCode(): Int =
            if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    public val start: Int
        get() = first

    public val endInclusive: Int
        get() = last

    companion object {
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
