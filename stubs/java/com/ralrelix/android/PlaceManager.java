// Stand-in for the Gimbal SDK's place manager: it keeps the listeners and the places currently visited.
// No device senses anything here, so no visit ever starts.
package com.ralrelix.android;

import java.util.ArrayList;
import java.util.List;

public final class PlaceManager {
    private static final PlaceManager INSTANCE = new PlaceManager();
    private final List<PlaceEventListener> listeners = new ArrayList<>();
    private final List<Visit> visits = new ArrayList<>();

    private PlaceManager() {
    }

    public static PlaceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(PlaceEventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void removeListener(PlaceEventListener listener) {
        listeners.remove(listener);
    }

    public synchronized List<Visit> currentVisits() {
        return new ArrayList<>(visits);
    }

    synchronized void clearVisits() {
        visits.clear();
    }
}
