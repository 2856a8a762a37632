/*
 * Declares an empty public class with no fields or methods.
 */
package com.solvafen.beatbox;

public class DataBindingTriggerClass {
}
