/*
 * Lets the power receiver be referred to from this package.
 */
package receiver

typealias PowerReceiver = app.power.PowerReceiver
