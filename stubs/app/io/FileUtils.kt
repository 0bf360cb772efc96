// Stand-in name for the recursive delete helper (named app.io.FileUtils in the tree).
package app.io

typealias FileUtils = files.FileUtils
