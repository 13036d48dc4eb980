/*
 * Iterates an integer progression from first to last by step, in either direction.
 */
package kotlin.ranges

import java.util.NoSuchElementException
import kotlin.collections.IntIterator

class IntProgressionIterator : IntIterator {
    private var next: Int
    private val finalElement: Int
    private var hasNext: Boolean
    private val step: Int

    constructor(first: Int, last: Int, step: Int) {
        this.step = step
        this.finalElement = last
        if (step > 0) {
            this.hasNext = first <= last
        } else {
            this.hasNext = first >= last
        }
        // An empty progression parks next on finalElement with hasNext false, so the first nextInt
        // throws; for example, (5, 1, 1) sets next to 1 and then throws.
        this.next = if (hasNext) first else finalElement
    }

    override fun hasNext(): Boolean = hasNext
    override fun nextInt(): Int {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
