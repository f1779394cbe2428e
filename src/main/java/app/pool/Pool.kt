/*
 * Keeps up to maxSize objects in a fixed array used as a stack: release stores at index count and
 * acquire takes from count - 1, so the last released object is returned first. Mode only changes
 * release: mode 0 stores any instance, while other modes throw IllegalStateException if the same
 * reference is already held.
 */
package app.pool

open class Pool {
    val mode: Int
    val items: Array<Any?>
    /**
     * Slots below count hold pooled objects, and slots from count upward are null.
     */
    var count: Int = 0

    constructor(maxSize: Int, mode: Int) {
        this.mode = mode
        when (mode) {
            0 -> {
                require(maxSize > 0) { "The max pool size must be > 0" }
                items = arrayOfNulls(maxSize)
            }
            else -> {
                require(maxSize > 0) { "The max pool size must be > 0" }
                items = arrayOfNulls(maxSize)
            }
        }
    }

    open fun acquire(): Any? {
        when (mode) {
            0 -> {
                return if (count > 0) {
                    val lastIndex = count - 1
                    val obj = items[lastIndex]
                    // Nulling the slot drops the pool's reference to the object. For example, with
                    // count 3, slot 2 is returned and count becomes 2.
                    items[lastIndex] = null
                    count = lastIndex
                    obj
                } else {
                    null
                }
            }
            else -> {
                return if (count > 0) {
                    val lastIndex = count - 1
                    val obj = items[lastIndex]
                    items[lastIndex] = null
                    count--
                    obj
                } else {
                    null
                }
            }
        }
    }

    open fun release(instance: Any?): Boolean {
        when (mode) {
            0 -> {
                // When the pool is full, the instance is not stored and false is returned.
                return if (count < items.size) {
                    items[count] = instance
                    count++
                    true
                } else {
                    false
                }
            }
            else -> {
                var inPool = false
                // This check compares references over the filled slots only, so an equal but
                // distinct object is still accepted.
                repeat(count) { i ->
                    if (items[i] === instance) {
                        inPool = true
                        return@repeat
                    }
                }
                check(!inPool) { "Already in the pool!" }
                return if (count < items.size) {
                    items[count] = instance
                    count++
                    true
                } else {
                    false
                }
            }
        }
    }
}
