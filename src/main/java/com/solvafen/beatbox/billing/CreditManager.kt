package com.solvafen.beatbox.billing

import android.content.Context
import kotlin.math.ceil

/**
 * The user's coin balance for the AI tools, kept on this device. Coins come in only through
 * BillingManager after the store reports a coin pack as purchased; the tools spend them and a failed
 * job gives back what it took. The prices the remote AI services charged are not known here, so the
 * rules below are plain per-unit rates.
 */
class CreditManager private constructor(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getBalance(): Int = prefs.getInt(KEY_BALANCE, 0)

    fun getBalanceLabel(): String = getBalance().toString()

    /**
     * Takes coins off the balance; false, and nothing taken, when the balance is too small.
     */
    @Synchronized
    fun spend(coins: Int): Boolean {
        val balance = getBalance()
        if (coins < 0 || coins > balance) return false
        prefs.edit().putInt(KEY_BALANCE, balance - coins).apply()
        return true
    }

    /**
     * Gives back the coins a failed job took.
     */
    fun refund(coins: Int) {
        add(coins)
    }

    /**
     * Gives back what a stem separation of this length charged.
     */
    fun refund(seconds: Float, stems: Int) {
        refund(creditsFor(seconds, stems))
    }

    /**
     * Only BillingManager (a purchased pack) and refund call this.
     */
    @Synchronized
    internal fun add(coins: Int) {
        if (coins > 0) prefs.edit().putInt(KEY_BALANCE, getBalance() + coins).apply()
    }

    /** Text to speech: one coin per started 100 characters. */
    fun ttsCost(chars: Int): Int = ceil(chars / 100f).toInt()

    /** Music generation: one coin per started 10 seconds. */
    fun musicGenCost(seconds: Int): Int = ceil(seconds / 10f).toInt()

    /** Stem separation: one coin per started minute and stem. */
    fun creditsFor(seconds: Float, stems: Int): Int = ceil(seconds / 60f).toInt() * stems

    /** Speech to text: one coin per started minute. */
    fun coinsInSeconds(seconds: Float): Int = ceil(seconds / 60f).toInt()

    companion object {
        private const val PREFS_NAME = "credits"
        private const val KEY_BALANCE = "coins.balance"

        @Volatile
        private var INSTANCE: CreditManager? = null

        fun getInstance(context: Context): CreditManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: CreditManager(context).also { INSTANCE = it }
            }
    }
}
