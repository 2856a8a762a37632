/*
 * Stores a drum sequencer's per-pad step patterns together with tempo, step count and the playback
 * position. Patterns are created lazily: toggling a step on an unseen pad adds its pattern, while
 * read-only queries never add entries. Because isPlaying and currentStep are marked @Transient,
 * Gson leaves them out of JSON. Parcelling still writes all five values in a fixed order, and
 * Creator reads them back in that same order.
 */
package com.solvafen.beatbox.pagesredesign.drumpad.sequencer

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SequencerState(
    @SerializedName("patterns")
    val patterns: MutableMap<Int, SequencerPattern> = mutableMapOf(),
    
    @SerializedName("bpm")
    var bpm: Int = DEFAULT_BPM,
    
    @SerializedName("stepCount")
    val stepCount: Int = 16,
    
    @SerializedName("isPlaying")
    @Transient
    var isPlaying: Boolean = false,
    
    @SerializedName("currentStep")
    @Transient
    var currentStep: Int = 0
) : Parcelable {
    
    /**
     * Clamps into 40..240, so 300 becomes 240 and 10 becomes 40.
     */
    fun setBpmClamped(newBpm: Int) {
        bpm = newBpm.coerceIn(MIN_BPM, MAX_BPM)
    }
    
    /**
     * Wraps modulo stepCount, so with 16 steps, 15 advances to 0. A stepCount of zero would divide
     * by zero.
     */
    fun nextStep(): Int {
        currentStep = (currentStep + 1) % stepCount
        return currentStep
    }
    
    fun resetStep() {
        currentStep = 0
    }
    
    /**
     * Goes through getPattern, so the first toggle on a pad creates its pattern.
     */
    fun toggleStep(padIndex: Int, stepIndex: Int) {
        getPattern(padIndex).toggleStep(stepIndex)
    }
    
    fun isStepActive(padIndex: Int, stepIndex: Int): Boolean {
        // Plain lookup, so a missing pad answers false without being added.
        return patterns[padIndex]?.isStepActive(stepIndex) == true
    }
    
    fun getPattern(padIndex: Int): SequencerPattern {
        return patterns.getOrPut(padIndex) {
            // New patterns are sized to the current stepCount.
            SequencerPattern(padIndex, BooleanArray(stepCount), stepCount)
        }
    }
    
    fun clearPad(padIndex: Int) {
        // Pads never created are ignored, and cleared pads keep their map entry.
        patterns[padIndex]?.clearAll()
    }
    
    fun clearAll() {
        patterns.values.forEach { it.clearAll() }
        currentStep = 0
    }
    
    /**
     * Keys come back in map iteration order, not sorted.
     */
    fun getActivePadsAtStep(stepIndex: Int): List<Int> {
        return patterns.filter { it.value.isStepActive(stepIndex) }.keys.toList()
    }
    
    override fun describeContents(): Int = 0
    
    /**
     * The layout is the count, then key/pattern pairs, then bpm, stepCount, isPlaying as 0/1, and
     * currentStep.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(patterns.size)
        patterns.forEach { (key, value) ->
            dest.writeInt(key)
            value.writeToParcel(dest, flags)
        }
        dest.writeInt(bpm)
        dest.writeInt(stepCount)
        dest.writeInt(if (isPlaying) 1 else 0)
        dest.writeInt(currentStep)
    }
    
    companion object {
        const val DEFAULT_BPM = 120
        const val MIN_BPM = 40
        const val MAX_BPM = 240
        
        @JvmField
        val CREATOR: Parcelable.Creator<SequencerState> = Creator()
    }

    class Creator : Parcelable.Creator<SequencerState> {
        override fun createFromParcel(parcel: Parcel): SequencerState {
            val patternsSize = parcel.readInt()
            // LinkedHashMap keeps pads in the order they were written.
            val patterns = LinkedHashMap<Int, SequencerPattern>(patternsSize)
            repeat(patternsSize) {
                val key = parcel.readInt()
                val value = SequencerPattern.CREATOR.createFromParcel(parcel)
                patterns[key] = value
            }
            val bpm = parcel.readInt()
            val stepCount = parcel.readInt()
            val isPlaying = parcel.readInt() != 0
            val currentStep = parcel.readInt()
            return SequencerState(
                patterns = patterns,
                bpm = bpm,
                stepCount = stepCount,
                isPlaying = isPlaying,
                currentStep = currentStep
            )
        }
        
        override fun newArray(size: Int): Array<SequencerState?> = arrayOfNulls(size)
    }
}
