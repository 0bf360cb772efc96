// Stand-in for the control-plane config the Java EngineBridge takes (obfuscated e9.h_2); app.controlplane.ControlPlaneConfig is one.
package e9;

public interface h_2 {
}
