// Stand-in for AndroidX work's WorkerWrapper and WorkerStoppedException (named app.transport.TransportStream / TransportException): key = the WorkSpec run, code = the stop reason.
package app.transport

import app.work.WorkSpec
import java.util.concurrent.CancellationException

class TransportStream(@JvmField val key: WorkSpec)

class TransportException(@JvmField val code: Int) : CancellationException()
