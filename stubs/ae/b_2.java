// Stand-in for Flutter's FlutterApplicationInfo (obfuscated ae.b_2; c = the Flutter assets directory, the bundle path).
package ae;

public class b_2 {
    public final String c = "flutter_assets";
}
