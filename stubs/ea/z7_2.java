// Stand-in for AndroidX biometric's AuthenticatorUtils under the obfuscated name ea.z7_2 (b = isDeviceCredentialAllowed).
package ea;

public final class z7_2 {
    private z7_2() {}

    public static boolean b(int authenticators) {
        return (authenticators & 32768) != 0;
    }
}
