// Stand-in for Flutter's DartEntrypoint under its obfuscated name Xd.a_2 (a() = createDefault()).
package Xd;

import io.flutter.embedding.engine.dart.DartExecutor;

public class a_2 extends DartExecutor.DartEntrypoint {
    public a_2(String pathToBundle, String dartEntrypointFunctionName) {
        super(pathToBundle, dartEntrypointFunctionName);
    }

    public static a_2 a() {
        return new a_2(L1.l_2.s().e.findAppBundlePath(), "main");
    }
}
