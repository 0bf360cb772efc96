// Stand-in for kotlinx.serialization's Json instance (obfuscated JsonOptions) as the names map takes it.
package app.json

class JsonOptions
