// Stand-in for the Flutter embedding's TextureRegistry (io.flutter, not served by any registry): hands
// out SurfaceTextures under numeric ids, which the Dart side would show as Texture widgets.
package io.flutter.view;

import android.graphics.SurfaceTexture;

public interface TextureRegistry {
    SurfaceTextureEntry createSurfaceTexture();

    interface SurfaceTextureEntry {
        SurfaceTexture surfaceTexture();

        long id();

        void release();
    }
}
