/*
 * Gives the trip Fingerprint a second name for use as the latch key.
 */
package app.galvetra

typealias GalveTraLatchKey = Fingerprint
