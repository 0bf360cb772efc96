/*
 * Lets the shared file metadata be referred to from this package.
 */
package share

typealias SharedFile = app.share2.SharedFileMetadata
