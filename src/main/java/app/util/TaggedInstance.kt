package app.util

/** The merged adapter under the name the call helper gives it. */
typealias TaggedInstance = app.camera.adapter.DeviceAdapter
