// Stand-in for Flutter's FlutterInjector (obfuscated L1.l_2: s() = instance(), e = the FlutterLoader).
package L1;

public class l_2 {
    private static l_2 instance;

    public final ae.f_2 e = new ae.f_2();

    public static synchronized l_2 s() {
        if (instance == null) {
            instance = new l_2();
        }
        return instance;
    }
}
