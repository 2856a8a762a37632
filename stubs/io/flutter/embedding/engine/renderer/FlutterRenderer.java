// Stand-in for the Flutter embedding's FlutterRenderer (io.flutter, not served by any registry). This
// plain host renders nothing; as the engine's TextureRegistry it hands out detached SurfaceTextures
// (a GL consumer attaches them) with ids counting from 1, and releases them on release() or when the
// engine is destroyed.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;

import io.flutter.view.TextureRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FlutterRenderer implements TextureRegistry {
    private final AtomicLong nextId = new AtomicLong(1);
    private final Map<Long, SurfaceTexture> textures = new ConcurrentHashMap<>();

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        long id = nextId.getAndIncrement();
        SurfaceTexture texture = new SurfaceTexture(false);
        textures.put(id, texture);
        return new SurfaceTextureEntry() {
            @Override
            public SurfaceTexture surfaceTexture() {
                return texture;
            }

            @Override
            public long id() {
                return id;
            }

            @Override
            public void release() {
                if (textures.remove(id) != null) texture.release();
            }
        };
    }

    /** Releases every texture still registered. */
    public void releaseAll() {
        for (Long id : textures.keySet()) {
            SurfaceTexture texture = textures.remove(id);
            if (texture != null) texture.release();
        }
    }
}
