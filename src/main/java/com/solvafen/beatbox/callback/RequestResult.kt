/*
 * Wraps an outcome as a status, a payload and an optional message; success() leaves the message
 * null, while error() may carry a null payload.
 */
package com.solvafen.beatbox.callback

data class RequestResult<out T>(
    val status: Status,
    val data: T,
    val message: String?) {
    /**
     * Computed once at construction from status.
     */
    val isSuccess = status == Status.SUCCESS
    var errorCodes: List<Int>? = null

    companion object {
        fun <T> success(data: T): RequestResult<T> = RequestResult(Status.SUCCESS, data, null)

        fun <T> error(msg: String?, data: T? = null): RequestResult<T?> = RequestResult(Status.ERROR, data, msg)
    }

    enum class Status {
        SUCCESS,
        ERROR
    }
}
