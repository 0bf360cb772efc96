// Stand-in for Flutter's TextureRegistry: surfaces the engine composites; the code only uses the producer type.
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    interface SurfaceProducer {
        interface Callback {
            void onSurfaceAvailable();

            void onSurfaceCleanup();
        }

        void setCallback(Callback callback);

        void setSize(int width, int height);

        Surface getSurface();
    }
}
