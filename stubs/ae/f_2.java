// Stand-in for Flutter's FlutterLoader (obfuscated ae.f_2; d = the app info).
package ae;

public class f_2 {
    public final b_2 d = new b_2();

    public String findAppBundlePath() {
        return d.c;
    }
}
