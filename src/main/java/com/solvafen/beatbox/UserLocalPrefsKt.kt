/*
 * Process-wide mutable flags shared as top-level properties, all starting false.
 */
@file:JvmName("UserLocalPrefsKt")

package com.solvafen.beatbox

var isWiredHeadSetConnected: Boolean = false

var isBluetoothHeadSetConnected: Boolean = false

var isBillingClientInit: Boolean = false
