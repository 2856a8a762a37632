/*
 * Base view model for screens: it takes an audio and a beatbox repository from RepositoryProvider
 * and exposes LiveData channels that a screen observes to show, hide and update a progress
 * indicator. Ad requests go through the AdMobManager held in BeatBoxApplication's companion, and
 * two of the ad calls are skipped for premium users. Progress signals are wrapped in event objects
 * such as TwoParamEvent, whose flag lets an observer act on one post once. addErrorMessage builds
 * a device report on viewModelScope and passes it to the repository.
 */
package com.solvafen.beatbox

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.repository.AudioRepository
import com.solvafen.beatbox.repository.BeatBoxRepository
import com.solvafen.beatbox.repository.RepositoryProvider
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import kotlinx.coroutines.launch

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    protected var audioRepository: AudioRepository = RepositoryProvider.provideAudioRepository(application)
    var beatBoxRepository: BeatBoxRepository = RepositoryProvider.provideBeatBoxRepository(application)
        protected set

    val showProgressLiveData = MutableLiveData<TwoParamEvent<String?, Boolean?>>()
    val hideProgressLiveData = MutableLiveData<BaseEvent<String?>>()
    val forceHideProgressLiveData = MutableLiveData<BaseEvent<String?>>()
    val onProgressLiveData = MutableLiveData<BaseEvent<Long?>>()
    val onProgressStartLiveData = MutableLiveData<BaseEvent<Long?>>()
    val onProgressEndLiveData = MutableLiveData<BaseEvent<Void?>>()

    /**
     * postValue lets this be called from a background thread, and the value is delivered later on
     * the main thread. If several posts arrive before delivery, only the last one is kept.
     */
    fun showProgress(message: String, showPercent: Boolean? = false) {
        showProgressLiveData.postValue(TwoParamEvent(message, showPercent))
    }

    fun delayedHideProgress() {
        hideProgressLiveData.postValue(BaseEvent())
    }

    fun forceHideProgress() {
        forceHideProgressLiveData.postValue(BaseEvent())
    }

    /**
     * Returns false for premium users or when no manager exists. Otherwise it returns whatever the
     * manager reports.
     */
    fun showInterstitialAd1(from: String, force: Boolean = false): Boolean {
        if (SubscriptionConstants.isPremiumUser) return false
        
        // Using AdMobManager for interstitial ad logic
        return BeatBoxApplication.adMobManager?.showInterstitialAd(from, force) ?: false
    }

    /**
     * The analytics event name appends from directly, so a null from gives show_ad_rewarded_null.
     * The event is sent even when adMobManager is null.
     */
    fun showRewarded(afterTask: Runnable? = null, from: String?, noAdTask: Runnable? = null) {
        BeatBoxApplication.adMobManager?.showDefaultRewardedAd(afterTask, noAdTask)
        AnalyticsHelper.getInstance(getApplication<Application>()).sendEvent("show_ad_rewarded_$from")
    }

    val isRewardedDayLimitReached: Boolean
        get() = false

    /**
     * Null values and repeats of the current value are ignored, and anything above 100 is clamped,
     * so 150 becomes 100. It assigns value directly, so it must run on the main thread.
     */
    fun setProgress(progress: Long?) {
        if (progress != null && progress != onProgressLiveData.value?.param) {
            onProgressLiveData.value = BaseEvent(if (progress > 100L) 100L else progress)
        }
    }

    /**
     * When adMobManager is null, these three getters fall back to the fixed values 2, 3 and 5.
     */
    val freeAvailableCount: Int
        get() = BeatBoxApplication.adMobManager?.getFreeAvailableCount() ?: 2
    val rewardedAvailableCount: Int
        get() = BeatBoxApplication.adMobManager?.getRewardedAvailableCount() ?: 3
    val interstitialAvailableCount: Int
        get() = BeatBoxApplication.adMobManager?.getInterstitialAvailableCount() ?: 5

    fun showAppOpenAdd(forced: Boolean) {
        if (!SubscriptionConstants.isPremiumUser) {
            BeatBoxApplication.adMobManager?.showAppOpenAd(forced)
        }
    }

    /**
     * Assigns synchronously, so it must be called on the main thread.
     */
    fun startProgressValue(startFrom: Long?) {
        onProgressStartLiveData.value = BaseEvent(startFrom)
    }

    fun saveNewPurchase(deviceId: String, purchaseToken: String) {
        beatBoxRepository.saveNewPurchase(deviceId, purchaseToken)
    }

    /**
     * The report is built even when msg is null, but it is stored only when msg is non-null.
     */
    fun addErrorMessage(msg: String?) {
        viewModelScope.launch {
            val model = Build.MODEL
            val manufacturer = Build.MANUFACTURER
            val freeMemSize = FileUtils.formatSize(FileUtils.getAvailableInternalMemorySize())
            val msgToSend = ("Android version - " + Build.VERSION.SDK_INT
                    + "\nApp version - " + BuildConfig.VERSION_NAME
                    + "\nModel: " + model
                    + "\nManufacturer: " + manufacturer
                    + "\nTotal Memory: " + FileUtils.formatSize(FileUtils.getTotalInternalMemorySize())
                    + "\nFree memory: " + freeMemSize
                    + "\nError message -" + msg)

            if (msg != null) beatBoxRepository.addErrorMessage(msgToSend)
        }
    }
}
