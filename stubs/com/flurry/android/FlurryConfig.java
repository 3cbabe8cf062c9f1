// Stand-in for Flurry's remote config FlurryConfig: its server is this JVM's system properties
// named "flurry.config.<key>" (for example flurry.config.url); with none set, a fetch has no change.
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryConfig {
    private static final String PREFIX = "flurry.config.";
    private static FlurryConfig instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<FlurryConfigListener> listeners = new ArrayList<>();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    public static synchronized FlurryConfig getInstance() {
        if (instance == null) {
            instance = new FlurryConfig();
        }
        return instance;
    }

    public void registerListener(FlurryConfigListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Flurry fetches from its servers and can report a failure through onFetchError, but this stub
     * reads only system properties, never calls onFetchError, and reports no change whenever no
     * property is set, even if values are active.
     */
    public void fetchConfig() {
        Map<String, String> values = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PREFIX)) {
                values.put(name.substring(PREFIX.length()), System.getProperty(name));
            }
        }
        final boolean changed = !values.isEmpty() && !values.equals(active);
        fetched = values;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (FlurryConfigListener listener : new ArrayList<>(listeners)) {
                    if (changed) {
                        listener.onFetchSuccess();
                    } else {
                        listener.onFetchNoChange();
                    }
                }
            }
        });
    }

    /** Activates the last fetched values; false when they are active already. */
    public boolean activateConfig() {
        if (fetched == active) {
            return false;
        }
        active = fetched;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (FlurryConfigListener listener : new ArrayList<>(listeners)) {
                    listener.onActivateComplete(false);
                }
            }
        });
        return true;
    }

    public String getString(String key, String defaultValue) {
        String value = active.get(key);
        return value != null ? value : defaultValue;
    }
}
