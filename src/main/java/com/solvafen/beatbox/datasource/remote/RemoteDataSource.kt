/*
 * Declares the remote operations the app relies on: sign-in, reading the current user, fetching
 * library, purchase, drum pad, video background and settings data, and recording purchases and
 * errors. Suspend fetches return a RequestResult, while the refunded and problematic purchase
 * reads can deliver their result through a callback instead.
 */
package com.solvafen.beatbox.datasource.remote

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseUser
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.callback.RequestResult
import com.solvafen.beatbox.model.remote.firebase.AppSettings
import com.solvafen.beatbox.model.remote.firebase.BillingError
import com.solvafen.beatbox.model.remote.firebase.InAppPurchases
import com.solvafen.beatbox.model.remote.firebase.ProblematicPurchases
import com.solvafen.beatbox.model.remote.firebase.RefundedPurchases
import com.solvafen.beatbox.model.remote.firebase.beats.BeatsLibraryData
import com.solvafen.beatbox.model.remote.firebase.drumpad.DrumPadPackage
import com.solvafen.beatbox.model.remote.firebase.drumpad.DrumPadPackagePreviews
import com.solvafen.beatbox.model.remote.firebase.loops.LoopsLibraryData
import com.solvafen.beatbox.model.remote.image.VideoBackgrounds

interface RemoteDataSource {
    /**
     * The credential and callback are nullable here; the Firebase implementation reports success
     * with the signed-in user, or failure with a message, through actionCallback.
     */
    fun signInWithCredential(
        credential: AuthCredential?,
        actionCallback: ActionCallback<FirebaseUser>?)
    fun getUser(): FirebaseUser?
    suspend fun fetchLibraryBeats(): RequestResult<BeatsLibraryData?>
    suspend fun fetchLibraryLoops(): RequestResult<LoopsLibraryData?>
    /**
     * Offered both as a suspend call and, on the next line, as a callback overload that needs no
     * coroutine.
     */
    suspend fun fetchRefundedPurchases(): RequestResult<out RefundedPurchases?>
    fun fetchRefundedPurchases(callback: (RefundedPurchases?) -> Unit)
    fun fetchProblematicPurchases(callback: (ProblematicPurchases?) -> Unit)
    suspend fun fetchSavedPurchases(): RequestResult<out InAppPurchases?>
    suspend fun fetchDrumPad(drumPadName: String): RequestResult<out DrumPadPackage?>
    suspend fun fetchDrumPreviews(): RequestResult<out DrumPadPackagePreviews?>
    suspend fun fetchVideoBackgrounds(): RequestResult<out VideoBackgrounds?>
    suspend fun fetchAppSettings(): RequestResult<out AppSettings?>
    /**
     * Returns nothing and takes no callback, so callers cannot learn whether the token was stored.
     */
    fun saveNewPurchase(deviceId: String, token: String)
    suspend fun addErrorMessage(message: String)
    suspend fun addBillingErrorMessage(billingError: BillingError)
}
