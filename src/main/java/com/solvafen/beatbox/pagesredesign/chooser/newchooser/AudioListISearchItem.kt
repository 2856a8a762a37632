/*
 * Empty AudioListItem subtype; AudiosDiffCallback treats any two instances as the same list entry.
 */
package com.solvafen.beatbox.pagesredesign.chooser.newchooser

class AudioListISearchItem : AudioListItem()
