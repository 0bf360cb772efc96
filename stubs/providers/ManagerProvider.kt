// Stand-in for Camera2Config's CameraDeviceSurfaceManager provider.
package providers

class ManagerProvider
