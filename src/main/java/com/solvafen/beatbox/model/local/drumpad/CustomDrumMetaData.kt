/*
 * Holds the list of button data for a custom drum pad, null by default.
 */
package com.solvafen.beatbox.model.local.drumpad

import com.solvafen.beatbox.pagesredesign.drumpad.DrumButtonData

class CustomDrumMetaData(var drumButtonData: List<DrumButtonData>? = null)
