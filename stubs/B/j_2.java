// Stand-in for CameraX's CameraCharacteristicsCompat (obfuscated B.j_2): a(key) reads a characteristic.
package B;

import android.hardware.camera2.CameraCharacteristics;

public final class j_2 {
    public final CameraCharacteristics characteristics;

    public j_2(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object a(CameraCharacteristics.Key<?> key) {
        return characteristics.get(key);
    }
}
