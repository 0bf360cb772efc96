// Stand-in for ML Kit's InputImage (named imaging.CommitRekeyAction in the tree): a bitmap (format -1) or YUV planes with their size and format.
package imaging;

import android.graphics.Bitmap;
import android.media.Image;

public class CommitRekeyAction {
    public final int format;
    public final int width;
    public final int height;
    public final Bitmap bitmap;
    private final Image.Plane[] planes;

    public CommitRekeyAction(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.planes = null;
        this.format = -1;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    public CommitRekeyAction(Image.Plane[] planes, int width, int height, int format) {
        this.bitmap = null;
        this.planes = planes;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    public Image.Plane[] getPlanes() {
        return planes;
    }
}
