/*
 * Exposes the notification call state type to the calls package.
 */
package calls

typealias CallState = app.calls.notify.CallState
