/*
 * Lets the Base64 codec be referred to from the util package.
 */
package util

typealias Base64Codec = app.core2.Base64Codec
