// Stand-in for Camera2Config's CameraFactory provider.
package providers

class FactoryProvider
