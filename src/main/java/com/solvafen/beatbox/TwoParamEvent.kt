/*
 * Event wrapper carrying up to two nullable values plus a consumed flag, so an observer acts on a
 * post once even after it re-subscribes.
 */
package com.solvafen.beatbox

class TwoParamEvent<T, K> {
    var primaryParam: T? = null
    var secondaryParam: K? = null
    private var isNotHandled = true

    constructor()
    /**
     * With one argument, secondaryParam stays null.
     */
    constructor(param: T?) {
        primaryParam = param
    }

    constructor(param: T?, secondParam: K?) {
        primaryParam = param
        secondaryParam = secondParam
    }

    // Returns true only on the first call
    fun isNotHandled(): Boolean {
        val result = isNotHandled
        isNotHandled = false
        return result
    }
}
