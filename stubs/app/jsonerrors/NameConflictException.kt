// Stand-in for kotlinx.serialization's JsonException as thrown for a name listed twice (obfuscated NameConflictException).
package app.jsonerrors

class NameConflictException(message: String) : IllegalArgumentException(message)
