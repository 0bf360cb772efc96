/*
 * Lets the picker request be referred to from this package.
 */
package ringtone

typealias RingtonePickerRequest = picker.RingtonePickerRequest
