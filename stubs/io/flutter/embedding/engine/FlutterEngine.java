// Stand-in for the Flutter embedding's FlutterEngine (io.flutter, not served by any registry). This
// plain host has no Dart VM and draws nothing: the engine is its channel link (DartExecutor) and its
// texture registry (FlutterRenderer).
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();

    public FlutterEngine(Context context) {
        this.context = context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    /** Drops every channel handler and releases every texture. */
    public void destroy() {
        dartExecutor.clear();
        renderer.releaseAll();
    }
}
