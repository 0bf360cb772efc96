/*
 * Empty class instantiated by HoldActionResult's static initializer as its Companion. It has no
 * members or state.
 */
package app.call2;

public final class HoldActionResultCompanion {
}
