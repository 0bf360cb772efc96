// Stand-in for a Kotlin coroutines marker interface (obfuscated kotlin.coroutines.f_2); it declares no members.
package kotlin.coroutines;

public interface f_2 {
}
