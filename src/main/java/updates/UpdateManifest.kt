/*
 * Lets the update spec be used under the name UpdateManifest.
 */
package updates

typealias UpdateManifest = app.update.GrapheneUpdateSpec
