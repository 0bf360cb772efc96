// Stand-in for Media3's Extractor (named app.core.ExtensionExtractor in the tree): an extension's extractor instance.
package app.core

interface ExtensionExtractor
