/*
 * Forwards the zipped project file to the activity's share action.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import java.io.File

internal fun shareProjectFile(
    activity: AudioMixerActivity,
    mixerProjectZipFile: File,
) {
    activity.shareFile(mixerProjectZipFile)
}
