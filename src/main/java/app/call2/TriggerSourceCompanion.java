/*
 * Empty class created by TriggerSource's static initializer as its Companion. It declares no
 * members.
 */
package app.call2;

public final class TriggerSourceCompanion {
}
