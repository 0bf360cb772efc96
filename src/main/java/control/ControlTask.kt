package control

/** The Xray service's name for the merged service actions (kinds 8 and 10 are its own). */
typealias ControlTask = app.mtls.SwitchedAction
