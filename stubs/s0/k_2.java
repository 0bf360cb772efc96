// Stand-in for Compose animation's AnimatedContentTransitionScope (obfuscated s0.k_2).
package s0;

public interface k_2 {
}
