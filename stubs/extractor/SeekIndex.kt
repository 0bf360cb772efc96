// Stand-in for Media3's SeekMap (named extractor.SeekIndex in the tree): how a stream is seeked.
package extractor

interface SeekIndex
