// Stand-in for kotlinx.serialization's SerialKind constants (obfuscated DescriptorKinds).
package app.serial

enum class DescriptorKinds { ENUM, CLASS, LIST, MAP, OBJECT, PRIMITIVE }
