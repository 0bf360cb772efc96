/*
 * Forwards camera availability changes to the host's pending future. Each of the three callbacks
 * casts cameraHost.pendingFuture() to CompleterFuture and passes it, wrapped in a
 * ForwardingResolver with argument 1, to Futures.getFuture; cameraId is not read.
 */
package app.camera

import android.hardware.camera2.CameraManager
import concurrent.CompleterFuture
import futures.ForwardingResolver
import app.support.Futures

class CameraAvailabilityCallback(@JvmField val cameraHost: CallException) : CameraManager.AvailabilityCallback() {
  override fun onCameraAccessPrioritiesChanged() {
    val future = cameraHost.pendingFuture() as CompleterFuture
    Futures.getFuture(ForwardingResolver(future, 1))
  }

  override fun onCameraAvailable(cameraId: String) {
    val future = cameraHost.pendingFuture() as CompleterFuture
    Futures.getFuture(ForwardingResolver(future, 1))
  }

  override fun onCameraUnavailable(cameraId: String) {
    val future = cameraHost.pendingFuture() as CompleterFuture
    Futures.getFuture(ForwardingResolver(future, 1))
  }
}
