/*
 * Reads and writes the app's Firestore documents and handles Firebase sign-in behind the
 * RemoteDataSource interface, through one shared instance from getInstance. Most reads are suspend
 * functions that go through getFromFireStore, which awaits the document fetch and maps it to a
 * RequestResult carrying either the converted object or an error message. The callback-style reads
 * and saveNewPurchase instead run on a SimpleExecutor background task. They take a pending Task
 * from getFromFireStoreAsync and act in its success listener, and the callback reads post their
 * result back with lunchOnUI. The two error loggers append to a list field in a single document by
 * reading it and writing the whole document back.
 */
package com.solvafen.beatbox.datasource.remote

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.solvafen.beatbox.UserLocalPrefs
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
import com.solvafen.beatbox.utils.SimpleExecutor
import kotlinx.coroutines.tasks.await

/**
 * The private constructor leaves getInstance as the only way to obtain an instance.
 */
class FirebaseRemoteDataSource private constructor() : RemoteDataSource {

    /**
     * Both Firebase entry points are fetched once when the instance is built and reused by the
     * methods below.
     */
    private val firebaseAuth = FirebaseAuth.getInstance()
    private val db = FirebaseFirestore.getInstance()

    override fun signInWithCredential(
        credential: AuthCredential?,
        actionCallback: ActionCallback<FirebaseUser>?,
    ) {
        // The completion listener sees both outcomes; on success the signed-in user is read back
        // from firebaseAuth.currentUser rather than from the task result.
        firebaseAuth.signInWithCredential(credential!!).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // If currentUser is null despite a successful task, neither onSuccess nor onFail
                // is called.
                firebaseAuth.currentUser?.let { user ->
                    UserLocalPrefs.saveLoggedUserId(user.uid)
                    actionCallback?.onSuccess(user)
                    return@addOnCompleteListener
                }
            } else {
                // A failed task without an exception reports nothing; otherwise only the message
                // text is passed on, and that text may itself be null.
                task.exception?.let { throwable ->
                    actionCallback?.onFail(throwable.message)
                }
            }
        }
    }

    /**
     * Returns the user Firebase currently holds, or null when no one is signed in, without any
     * network call.
     */
    override fun getUser(): FirebaseUser? {
        return firebaseAuth.currentUser
    }

    /**
     * The beats and loops libraries, like the other app-level data here, are each a single
     * document in the app collection.
     */
    override suspend fun fetchLibraryBeats(): RequestResult<BeatsLibraryData?> {
        return getFromFireStore("app", "libraryBeats", BeatsLibraryData::class.java)
    }

    override suspend fun fetchLibraryLoops(): RequestResult<LoopsLibraryData?> {
        return getFromFireStore("app", "libraryLoops", LoopsLibraryData::class.java)
    }

    override suspend fun fetchRefundedPurchases(): RequestResult<out RefundedPurchases?> {
        return getFromFireStore("app", "refunded_purchases", RefundedPurchases::class.java)
    }

    /**
     * Callback counterpart of the suspend overload above: the read starts on a background task,
     * and the converted result is handed to the callback on the UI thread. Only a successful read
     * reaches the callback.
     */
    override fun fetchRefundedPurchases(callback: (RefundedPurchases?) -> Unit) {
        SimpleExecutor.getInstance().lunchOnBackground {
            getFromFireStoreAsync("app", "refunded_purchases")
                ?.addOnSuccessListener { data ->
                    SimpleExecutor.getInstance().lunchOnUI {
                        // A snapshot for a document that does not exist converts to null as well,
                        // so the callback can receive null on either branch.
                        if (data != null) {
                            callback(data.toObject(RefundedPurchases::class.java))
                        } else {
                            callback(null)
                        }
                    }
                }
        }
    }

    /**
     * Same flow as the callback fetchRefundedPurchases, applied to the problematic_purchase_token
     * document.
     */
    override fun fetchProblematicPurchases(callback: (ProblematicPurchases?) -> Unit) {
        SimpleExecutor.getInstance().lunchOnBackground {
            getFromFireStoreAsync("app", "problematic_purchase_token")
                ?.addOnSuccessListener { data ->
                    SimpleExecutor.getInstance().lunchOnUI {
                        if (data != null) {
                            callback(data.toObject(ProblematicPurchases::class.java))
                        } else {
                            callback(null)
                        }
                    }
                }
        }
    }

    override suspend fun fetchSavedPurchases(): RequestResult<out InAppPurchases?> {
        return getFromFireStore("app", "purchases", InAppPurchases::class.java)
    }

    /**
     * Read-modify-write of the purchases document: the stored token map gains or replaces the
     * deviceId entry, and the whole object is written back. For example, inAppTokens {a=t1}
     * followed by saveNewPurchase("b", "t2") is stored as {a=t1, b=t2}, and a later call for "a"
     * replaces t1.
     */
    override fun saveNewPurchase(deviceId: String, token: String) {
        SimpleExecutor.getInstance().lunchOnBackground {
            getFromFireStoreAsync("app", "purchases")
                ?.addOnSuccessListener { it ->
                    it?.let {
                        val purchases = it.toObject(InAppPurchases::class.java)
                        purchases?.inAppTokens?.put(deviceId, token)
                        val ref = db.collection("app").document("purchases")
                        // set replaces the whole document with the converted object rather than
                        // merging into it.
                        ref.set(purchases!!)
                    }
                }
        }
    }

    /**
     * Drum pad packages are stored one per document in the drum_packages collection, keyed by
     * drumPadName.
     */
    override suspend fun fetchDrumPad(drumPadName: String): RequestResult<out DrumPadPackage?> {
        return getFromFireStore("drum_packages", drumPadName, DrumPadPackage::class.java)
    }

    override suspend fun fetchAppSettings(): RequestResult<out AppSettings?> {
        return getFromFireStore("app", "settings", AppSettings::class.java)
    }

    /**
     * The previews come from a document named drum_packages inside the app collection, which is
     * separate from the drum_packages collection read by fetchDrumPad.
     */
    override suspend fun fetchDrumPreviews(): RequestResult<out DrumPadPackagePreviews?> {
        return getFromFireStore(
            "app",
            "drum_packages",
            DrumPadPackagePreviews::class.java)
    }

    override suspend fun fetchVideoBackgrounds(): RequestResult<out VideoBackgrounds?> {
        return getFromFireStore(
            "app",
            "video_backgrounds",
            VideoBackgrounds::class.java)
    }

    /**
     * Appends one message to the errors array in app/errors. If reading the document fails, the
     * method returns without writing, and a missing field starts a new list. For example, a stored
     * ["a"] plus message "b" writes {errors: ["a", "b"]}.
     */
    override suspend fun addErrorMessage(message: String) {
        val ref: DocumentReference
        val error = try {
            ref = db.collection("app").document("errors")
            ref.get().await().get("errors") as ArrayList<String>? ?: ArrayList()
        } catch (e: Exception) {
            return
        }
        try {
            val newErrors = hashMapOf<String, Any>()
            error.add(message)
            newErrors["errors"] = error
            // The write replaces the document and is not awaited, so the catch only covers
            // failures raised while starting it.
            ref.set(newErrors)
        } catch (e: Exception) {
        }
    }

    /**
     * Same read, append and rewrite as addErrorMessage, applied to the billingErrors document with
     * BillingError entries.
     */
    override suspend fun addBillingErrorMessage(billingError: BillingError) {
        val ref: DocumentReference
        val error = try {
            ref = db.collection("app").document("billingErrors")
            ref.get().await().get("errors") as ArrayList<BillingError>? ?: ArrayList()
        } catch (e: Exception) {
          return
        }
        try {
            error.add(billingError)
            // A document must be a map, so the list is stored under its field
            val newErrors = hashMapOf<String, Any>()
            newErrors["errors"] = error
            ref.set(newErrors)
        } catch (e: Exception) {
        }
    }

    /**
     * Two separate try blocks keep a failed network read apart from a failed conversion. Both
     * become RequestResult.error with the exception message, while a document that does not exist
     * converts to success(null).
     */
    private suspend fun <T> getFromFireStore(
        collection: String,
        document: String,
        pojoClass: Class<T>,
    ): RequestResult<T?> {
        val data = try {
            db.collection(collection).document(document).get().await()
        } catch (e: Exception) {
            return RequestResult.error(e.message)
        }
        return try {
            RequestResult.success(data.toObject(pojoClass))
        } catch (e: Exception) {
            RequestResult.error(e.message)
        }
    }

    /**
     * Only starts the read and returns its pending Task, so later failures surface in the Task;
     * null is returned only if building the request throws at once.
     */
    private fun getFromFireStoreAsync(
        collection: String,
        document: String,
    ): Task<DocumentSnapshot>? {
        return try {
            db.collection(collection).document(document).get()
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private var firebaseRemoteDataSource: FirebaseRemoteDataSource? = null

        /**
         * The first null check skips the lock once an instance exists; the second, under the class
         * lock, covers threads that passed the first check together, so they share one instance.
         */
        fun getInstance(): FirebaseRemoteDataSource {
            return firebaseRemoteDataSource
                ?: synchronized(FirebaseRemoteDataSource::class.java) {
                firebaseRemoteDataSource
                    ?: FirebaseRemoteDataSource().also { firebaseRemoteDataSource = it }
            }
        }
    }
}
