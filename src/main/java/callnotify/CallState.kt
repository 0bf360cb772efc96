package callnotify

typealias CallState = app.calls.notify.CallState
