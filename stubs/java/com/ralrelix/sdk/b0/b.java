package com.ralrelix.sdk.b0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The SDK's remote config: values by key, and the listeners of each key. */
public final class b {
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, List<com.ralrelix.sdk.c2.c>> listeners = new HashMap<>();

    public void a(com.ralrelix.sdk.c2.c listener, String key) {
        listeners.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
    }

    public Object b(String key) {
        return values.get(key);
    }
}
