/*
 * Holds the main screen's state as LiveData events and passes fetch requests to beatBoxRepository.
 * Each request is launched in viewModelScope, so unfinished work is cancelled when the model is
 * cleared. Drum results go back through ActionCallback. App settings are posted to
 * appSettingsFetchLiveData, which ForceUpdateAppActivity observes. Permission checks run in a
 * fixed order: read storage first, then notifications.
 */
package com.solvafen.beatbox.pagesredesign.main

import android.Manifest
import android.app.Activity
import android.app.Application
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseUser
import com.solvafen.beatbox.BaseEvent
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.model.local.drumpad.remote.DrumPackage
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.model.remote.firebase.AppSettings
import com.solvafen.beatbox.model.remote.firebase.drumpad.DrumPadPackage
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.FileUtils
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainViewModel(application: Application) :
    BaseViewModel(application) {

    val openSubscriptionLiveData = MutableLiveData<BaseEvent<Boolean>>()
    val grantPermission = MutableLiveData<BaseEvent<Void>>()
    var userLoggedStateLiveData = MutableLiveData<BaseEvent<FirebaseUser?>>()
    var appSettingsFetchLiveData = MutableLiveData<BaseEvent<AppSettings?>>()
    var isPremiumLiveData = MutableLiveData<Boolean>()

    /**
     * Returns true only when both permissions are held. A missing storage permission is not
     * requested here; instead an empty event is posted for an observer. A missing notification
     * permission is requested directly with code 105. Each missing case returns false at once, so
     * the notification check waits until storage is granted.
     */
    fun grantPermission(activity: Activity): Boolean {
        if (!CommonUtils.hasReadStoragePermission(activity)) {
            grantPermission.value = BaseEvent()
            return false
        }
        if (!CommonUtils.hasNotificationsPermission(activity)) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                105
            )
            return false
        }
        return true
    }

    /**
     * Always posts an event, carrying the user or null, so observers hear about both logged-in and
     * logged-out states.
     */
    fun checkForSignInUser() {
        if (beatBoxRepository.isUserLoggedIn) {
            userLoggedStateLiveData.value = BaseEvent(beatBoxRepository.user)
        } else {
            userLoggedStateLiveData.value = BaseEvent(null)
        }

    }

    fun getDrumPackagesLiveData(): LiveData<List<DrumPackage>> {
        return beatBoxRepository.drumPackagesLiveData
    }

    /**
     * Throws if the project has no tracks directory, because of the non-null assertion.
     */
    fun createSourceFileNameForEmptyTrack(project: EditorProject): File =
        FileUtils.createSourceFileNameForEmptyTrack(project.tracksDirectory!!)

    fun fetchDrumPackages(actionCallback: ActionCallback<Unit>) {
        viewModelScope.launch {
            delay(1000L)
            beatBoxRepository.fetchDrumPadPackages().run {
                // Success passes no payload; a failure forwards the repository's message.
                if (isSuccess) actionCallback.onSuccess(null)
                else actionCallback.onFail(message)
            }
        }
    }

    fun fetchDrumPackage(
        packagesName: String,
        callback: ActionCallback<DrumPadPackage>,
    ) {
        viewModelScope.launch {
            beatBoxRepository.fetchDrumPad(packagesName).run {
                if (isSuccess) callback.onSuccess(data)
                else callback.onFail(message)
            }
        }
    }

    fun fetchAppSettings() {
        viewModelScope.launch {
            beatBoxRepository.fetchAppSettings().run {
                // Failed fetches post nothing, so observers, including the force-update screen,
                // keep waiting.
                if (isSuccess) {
                    appSettingsFetchLiveData.value = BaseEvent(data)
                }
            }
        }
    }

}
