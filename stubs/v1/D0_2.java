// Stand-in for Compose's TailModifierNode (obfuscated v1.D0_2): the last node of a layout node's chain.
package v1;

public class D0_2 extends W0.o {
}
