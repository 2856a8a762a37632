package com.solvafen.beatbox.pagesredesign.drumpad.sequencer

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Sequencer pattern for a single drum pad.
 * Holds step states for one measure (16 steps by default).
 */
data class SequencerPattern(
    @SerializedName("padIndex") val padIndex: Int,
    @SerializedName("steps") private val steps: BooleanArray = BooleanArray(DEFAULT_STEP_COUNT),
    @SerializedName("stepCount") val stepCount: Int = DEFAULT_STEP_COUNT
) : Parcelable {

    /**
     * Returns whether the step at the given index is active.
     */
    fun isStepActive(stepIndex: Int): Boolean {
        // Indices beyond the end of the steps array read as inactive.
        return stepIndex in 0 until minOf(stepCount, steps.size) && steps[stepIndex]
    }

    /**
     * Sets the step at the given index to the new value.
     */
    fun setStep(stepIndex: Int, active: Boolean) {
        if (stepIndex !in 0 until minOf(stepCount, steps.size)) return
        // The array is mutated in place. copy() of this data class shares the same array, so a
        // copy changes too.
        steps[stepIndex] = active
    }

    /**
     * Toggles the step at the given index.
     */
    fun toggleStep(stepIndex: Int) {
        if (stepIndex !in 0 until minOf(stepCount, steps.size)) return
        steps[stepIndex] = !steps[stepIndex]
    }

    /**
     * Returns indices of all active steps in this pattern.
     */
    fun getActiveStepIndices(): List<Int> {
        // This scans the whole array, not just the first stepCount entries.
        return steps.indices.filter { steps[it] }
    }

    /**
     * Clears all steps (sets all to inactive).
     */
    fun clearAll() {
        for (i in steps.indices) {
            steps[i] = false
        }
    }

    /**
     * Copies steps from another pattern, up to the shorter of both step counts.
     */
    fun copyFrom(other: SequencerPattern) {
        // Only the overlap is copied. Copying an 8-step pattern into a 16-step one sets steps 0 to
        // 7 and keeps steps 8 to 15.
        for (i in 0 until minOf(minOf(stepCount, other.stepCount), minOf(steps.size, other.steps.size))) {
            steps[i] = other.steps[i]
        }
    }

    /**
     * Returns true if any step is active.
     */
    fun hasActiveSteps(): Boolean = steps.any { it }

    /**
     * This is overridden because the generated equals compares the BooleanArray by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SequencerPattern
        if (padIndex != other.padIndex) return false
        if (!steps.contentEquals(other.steps)) return false
        return stepCount == other.stepCount
    }

    override fun hashCode(): Int {
        var result = padIndex
        result = 31 * result + steps.contentHashCode()
        result = 31 * result + stepCount
        return result
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in CREATOR: padIndex, steps, stepCount.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(padIndex)
        dest.writeBooleanArray(steps)
        dest.writeInt(stepCount)
    }

    companion object {
        const val DEFAULT_STEP_COUNT = 16

        /**
         * The field is exposed as a static CREATOR so the Parcelable framework can find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SequencerPattern> = object : Parcelable.Creator<SequencerPattern> {
            override fun createFromParcel(parcel: Parcel): SequencerPattern {
                return SequencerPattern(
                    padIndex = parcel.readInt(),
                    steps = parcel.createBooleanArray()!!,
                    stepCount = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SequencerPattern?> = arrayOfNulls(size)
        }
    }
}
