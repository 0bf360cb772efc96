// Stand-in for Media3 DASH's DashManifest (obfuscated v3.c_2): d = dynamic, h = publish time, i = UTC timing, k = location, m = periods (b(i) = period i).
package v3;

import android.net.Uri;
import java.util.List;

public class c_2 {
    public final boolean d;
    public final long h;
    public final Timing i;
    public final Uri k;
    public final List<Period> m;

    public c_2(boolean d, long h, Timing i, Uri k, List<Period> m) {
        this.d = d;
        this.h = h;
        this.i = i;
        this.k = k;
        this.m = m;
    }

    public Period b(int index) {
        return m.get(index);
    }

    /** A period: b = its start. */
    public static final class Period {
        public final long b;

        public Period(long b) {
            this.b = b;
        }
    }

    /** UTC timing: scheme b, value c. */
    public static final class Timing {
        public final String b;
        public final String c;

        public Timing(String b, String c) {
            this.b = b;
            this.c = c;
        }
    }
}
