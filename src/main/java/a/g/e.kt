/*
 * Splits a character sequence lazily into index ranges that lie between delimiter matches, where
 * getNextMatch returns the (index, length) of the next delimiter at or after a search position, or
 * null. The iterator works one range ahead: calcNext fills nextItem, and nextState records whether
 * a range is ready (1), the input is used up (0) or nothing is computed yet (-1). hasNext and next
 * both call calcNext only while nextState is -1, so repeated hasNext calls do not skip a range.
 */
package a.g

private class DelimitedRangesSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val getNextMatch: CharSequence.(Int) -> Pair<Int, Int>?
) :Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        var nextState:Int = -1
        var nextItem:IntRange? = null
        var counter: Int = 0
        var currentStartIndex:Int = startIndex.coerceIn(0, input.length)
        var nextSearchIndex:Int = currentStartIndex

        // Computes the next range; nextState becomes 1 when one is ready, 0 when the input is exhausted
        private fun  calcNext() {
            // A negative search index means the final range was already produced.
            if(nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // With a positive limit, the call that brings counter up to limit takes the rest
                // of the input as one last range, so at most limit ranges come out; for example,
                // limit 2 gives one split and then the remainder.
                val match: Pair<Int, Int>? = if ( limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                    null
                } else {
                    (input.getNextMatch(nextSearchIndex))
                }

                if (match == null) {
                    // If currentStartIndex equals the length, this range is empty, so input ending
                    // in a delimiter yields a trailing empty range.
                    nextItem = currentStartIndex..input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val (index, length) = match
                    nextItem = currentStartIndex until index
                    currentStartIndex = index + length
                    // A zero-length match would otherwise be found again at the same position
                    // forever, so the search moves one character past it.
                    nextSearchIndex = currentStartIndex + (if (length == 0 ) 1 else 0)
                }
                nextState = 1
            }
        }

        override fun next(): IntRange {
            if(nextState == -1)
                calcNext()
            if(nextState == 0)
                throw NoSuchElementException()
            // nextItem is set whenever nextState is 1.
            val result:IntRange = nextItem as IntRange
            nextItem = null
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if(nextState == -1)
                calcNext()
            return nextState == 1
        }

    }
}
