// Stand-in for Flutter's BinaryMessenger under the name messengers.ActivityRequestHolder (PasswordAutofillApi's messenger).
package messengers

typealias ActivityRequestHolder = io.flutter.plugin.common.BinaryMessenger
