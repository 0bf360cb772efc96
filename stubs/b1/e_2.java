// Stand-in for Compose's FocusEventModifierNode (obfuscated b1.e_2): i0 = onFocusEvent.
package b1;

public interface e_2 {
    void i0(v_2 state);
}
