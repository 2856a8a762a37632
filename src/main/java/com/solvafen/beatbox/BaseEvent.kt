package com.solvafen.beatbox

/**
 * Wraps an optional param. Use isNotHandled() to act on it once.
 */
class BaseEvent<T>() {

    private var isNotHandled = true
    var param : T? = null

    // Returns true only on the first call, marking the event as handled
    fun isNotHandled() : Boolean {
        return (isNotHandled).also { isNotHandled = false }
    }

    constructor(param : T) : this() {
        this.param = param
    }
}
