/*
 * Empty class instantiated once by CallEndReason's static initializer as its Companion. It has no
 * members and holds no state.
 */
package app.call2;

public final class CallEndReasonCompanion {
}
