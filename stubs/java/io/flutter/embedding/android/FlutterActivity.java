/*
 * Stand-in for the Flutter embedding (io.flutter.embedding.android.FlutterActivity): the activity
 * that shows a Flutter page. withCachedEngine(id).build(context) makes the Intent as the real one
 * does (this class, extra "cached_engine_id" = id). There is no Flutter engine (the real one is
 * native), so the started activity only shows an empty view and renders no page; the engine id is
 * readable with getCachedEngineId().
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

public class FlutterActivity extends Activity {

    public static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";

    public static CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        return new CachedEngineIntentBuilder(FlutterActivity.class, cachedEngineId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    /** The engine id this activity was started for, or null. */
    public String getCachedEngineId() {
        return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private final String cachedEngineId;

        public CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.cachedEngineId = engineId;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtra(EXTRA_CACHED_ENGINE_ID, cachedEngineId);
        }
    }
}
