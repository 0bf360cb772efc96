/*
 * Gives LatchModeLookup the name LatchMode, visible only inside this module.
 */
package app.galvetra

internal typealias LatchMode = LatchModeLookup
