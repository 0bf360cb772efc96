package task.dispatch

import io.flutter.plugin.common.MethodChannel

/** A method call's pending reply, answered later on the main thread. */
class ResultHandler(@JvmField val result: MethodChannel.Result)
