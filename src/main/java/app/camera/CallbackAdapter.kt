/*
 * Lets app.camera code refer to app.call2.DispatchAdapter as CallbackAdapter.
 */
package app.camera

typealias CallbackAdapter = app.call2.DispatchAdapter
