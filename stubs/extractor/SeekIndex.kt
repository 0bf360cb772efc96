// Stand-in for Media3's SeekMap (named extractor.SeekIndex in the tree); the same as app.core.SeekTable.
package extractor

typealias SeekIndex = app.core.SeekTable
