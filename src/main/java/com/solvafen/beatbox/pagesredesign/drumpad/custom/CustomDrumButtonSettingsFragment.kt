/*
 * Declares an empty fragment class with no body or supertype.
 */
package com.solvafen.beatbox.pagesredesign.drumpad.custom

class CustomDrumButtonSettingsFragment
