/*
 * Yields chars from start toward last, moving by step each time and including last. If start
 * already lies past last for the step's sign, hasNext is false from the start.
 */
package app.chars

class CharRangeIterator(start: Char, val last: Char, val step: Int) : CharIterator() {
    private var inRange: Boolean = if (step > 0) start <= last else start >= last
    private var next = if (inRange) start.toInt() else last.toInt()

    override fun hasNext(): Boolean = inRange

    override fun nextChar(): Char {
        val value = next
        if (value == last.toInt()) {
            if (!inRange) throw NoSuchElementException()
            inRange = false
        } else {
            next = value + step
        }
        return value.toChar()
    }
}
