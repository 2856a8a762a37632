/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.solvafen.beatbox.video;

public class VideoGenerationTest {
}
