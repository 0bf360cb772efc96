/*
 * Declares an empty final class with no members or behavior.
 */
package app.call3;

public final class HoldResultCompanion {
}
