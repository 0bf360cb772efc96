/*
 * Gives GalveTraSupport a second name, visible only inside this module.
 */
package app.galvetra

internal typealias CoreStatusMapper = GalveTraSupport
