/*
 * Lets the ringtone query handler be used under the recorder package.
 */
package recorder

typealias ActivityRecorder = query.ActivityRecorder
