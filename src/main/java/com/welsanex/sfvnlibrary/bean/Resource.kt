/*
 * Wraps a value with a Status and an optional error so that callers can tell init, loading,
 * cached, successful and failed states apart. The companion factories fix which fields are set for
 * each status. Only error() sets error, and it keeps the previous data alongside the failure.
 */
package com.welsanex.sfvnlibrary.bean

/**
 * Declared with out T, so a Resource of a subtype can be used where a Resource of its supertype is
 * expected.
 */
data class Resource<out T>(val status: Status, val data: T?,
                           val error: BaseBean?) {
    companion object {

        fun <T> init(): Resource<T> {
            return Resource(
                status = Status.INIT,
                data = null,
                error = null
            )
        }

        fun <T> cache(data: T): Resource<T> {
            return Resource(
                status = Status.CACHE,
                data = data,
                error = null
            )
        }

        fun <T> success(data: T): Resource<T> {
            return Resource(
                status = Status.SUCCESS,
                data = data,
                error = null
            )
        }

        fun <T> error(prev: T?, error: BaseBean?): Resource<T> {
            return Resource(
                status = Status.ERROR,
                data = prev,
                error = error
            )
        }

        /**
         * Unlike success, data is nullable here, so loading can start with no value or carry the
         * current one.
         */
        fun <T> loading(data: T?): Resource<T> {
            return Resource(
                status = Status.LOADING,
                data = data,
                error = null
            )
        }

    }
}
