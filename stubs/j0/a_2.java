// Stand-in for CameraX video's DeviceQuirks (obfuscated j0.a_2): a = the quirks of this device, c = the quirk of a type.
package j0;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;
import java.util.Collections;

public final class a_2 {
    public static final a_2 a = new a_2(new Quirks(Collections.<Quirk>emptyList()));

    private final Quirks quirks;

    public a_2(Quirks quirks) {
        this.quirks = quirks;
    }

    public <T extends Quirk> T c(Class<T> type) {
        return quirks.get(type);
    }
}
