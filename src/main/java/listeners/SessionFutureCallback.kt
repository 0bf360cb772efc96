// The capture session's open-future callback is DeviceAdapter kind 1 (its onFailure closes the session).
package listeners

typealias SessionFutureCallback = app.camera.adapter.DeviceAdapter
