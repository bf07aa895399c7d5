// Stand-in for the Gimbal SDK's visit: the place being visited.
package com.ralrelix.android;

public final class Visit {
    private final Place place;

    public Visit(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
