// Stand-in for Flutter's FlutterShellArgs (obfuscated P3.N_2; f(intent) = fromIntent): the engine flags an intent carries.
package P3;

import android.content.Intent;
import java.util.ArrayList;
import java.util.List;

public class N_2 {
    public final List<String> args;

    public N_2(List<String> args) {
        this.args = args;
    }

    /** Each boolean extra set to true (e.g. "trace-startup") as the switch "--trace-startup". */
    public static N_2 f(Intent intent) {
        List<String> args = new ArrayList<>();
        if (intent != null && intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                if (intent.getBooleanExtra(key, false)) {
                    args.add("--" + key);
                }
            }
        }
        return new N_2(args);
    }
}
