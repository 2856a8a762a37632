// Stand-in for the Flutter embedding's FlutterActivity (io.flutter, not served by any registry). An
// Activity that, when created, makes a FlutterEngine and runs configureFlutterEngine on it, where a
// subclass registers its channels; the engine is destroyed with the activity. There is no Dart UI and
// no FlutterView: code standing in for the Dart side reaches the engine through getFlutterEngine() and
// talks over getDartExecutor().getDartMessenger().
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** The engine of this activity, null before onCreate and after onDestroy. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) {
            flutterEngine.destroy();
            flutterEngine = null;
        }
    }
}
