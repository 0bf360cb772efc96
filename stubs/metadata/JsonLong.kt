// Stand-in for Media3's Metadata (named metadata.JsonLong in the tree): the entries decoded from a tag.
package metadata

class JsonLong(@JvmField val entries: List<Any?>)
