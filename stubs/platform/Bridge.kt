// Stand-in for Flutter's BinaryMessenger under a project name (platform.Bridge), as the Pigeon helpers hold it.
package platform

typealias Bridge = io.flutter.plugin.common.BinaryMessenger
