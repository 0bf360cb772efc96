// Stand-in for kotlinx.serialization's @JsonNames (obfuscated AlternativeNames): the other names an element is read under.
package app.json

interface AlternativeNames : Annotation {
    fun names(): Array<String>?
}
