// Stand-in for AndroidX biometric's AuthenticatorUtils (obfuscated ea.z7_2): b = isDeviceCredentialAllowed.
package ea;

public final class z7_2 {
    private z7_2() {
    }

    /** True when the authenticator bits include DEVICE_CREDENTIAL (1 << 15). */
    public static boolean b(int authenticators) {
        return (authenticators & 32768) != 0;
    }
}
