// Stand-in for Compose's FocusStateImpl (obfuscated b1.v_2).
package b1;

public enum v_2 {
    Active,
    ActiveParent,
    Captured,
    Inactive
}
