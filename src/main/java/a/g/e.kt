package a.g

private class e(
    private val input: CharSequence,
    private val b: Int,
    private val c: Int,
    private val getNextMatch: CharSequence.(Int) -> Pair<Int, Int>?
) :Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        var b:Int = -1
        var e:IntRange? = null
        var f: Int = 0
        var c:Int = this@e.b.coerceIn(0, input.length)
        var d:Int = c

        // Computes the next range; b becomes 1 when one is ready, 0 when the input is exhausted
        private fun  b() {
            if(d < 0) {
                b = 0
                e = null
            } else {
                val match: Pair<Int, Int>? = if ( this@e.c > 0 && ++f >= this@e.c || d > input.length) {
                    null
                } else {
                    (input.getNextMatch(d))
                }

                if (match == null) {
                    e = c..input.lastIndex
                    d = -1
                } else {
                    val (index, length) = match
                    e = c until index
                    c = index + length
                    d = c + (if (length == 0 ) 1 else 0)
                }
                b = 1
            }
        }

        override fun next(): IntRange {
            if(b == -1)
                b()
            if(b == 0)
                throw NoSuchElementException()
            val result:IntRange = e as IntRange
            e = null
            b = -1
            return result
        }

        override fun hasNext(): Boolean {
            if(b == -1)
                b()
            return b == 1
        }

    }
}
