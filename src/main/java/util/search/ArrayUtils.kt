package util.search

object ArrayUtils {

    @JvmField
    val EMPTY_OBJECT_ARRAY: Array<Any> = arrayOf()

    @JvmField
    val EMPTY_INT_ARRAY: IntArray = intArrayOf()

    @JvmField
    val EMPTY_LONG_ARRAY: LongArray = longArrayOf()

    // Returns the index of value in the first size elements, or the inverted insertion point if absent.
    @JvmStatic
    fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
        // The first size elements must be sorted ascending. A missing value returns -(insertion
        // point) - 1. For example, searching 5 in [2, 4, 6] returns -3, and an empty range (size
        // 0) returns -1.
        var low = 0
        var high = size - 1
        while (low <= high) {
            // Infix ushr binds looser than +, so this is (low + high) ushr 1. The unsigned shift
            // keeps mid correct even if the sum overflows Int.
            val mid = low + high ushr 1
            val midValue = array[mid]
            if (midValue < value) {
                low = mid + 1
            } else {
                if (midValue <= value) {
                    return mid
                }
                high = mid - 1
            }
        }
        return low.inv()
    }

    // Returns the index of value in the first size elements, or the inverted insertion point if absent.
    @JvmStatic
    fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
        // Same contract as binarySearchInt. Note that the argument order here is array, size,
        // value.
        var low = 0
        var high: Int = size - 1
        while (low <= high) {
            // Parsed as (low + high) ushr 1, which stays non-negative when the sum overflows.
            val mid: Int = low + high ushr 1
            val midValue = array[mid]
            if (midValue < value) {
                low = mid + 1
            } else {
                if (midValue <= value) {
                    return mid
                }
                high = mid - 1
            }
        }
        return low.inv()
    }
}
