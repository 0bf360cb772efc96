/*
 * Makes the query package's recorder usable under this package's name.
 */
package app.recording

typealias ActivityRecorder = query.ActivityRecorder
