// Stand-in for the Gimbal SDK's place: its identifier and name.
package com.ralrelix.android;

public final class Place {
    private final String identifier;
    private final String name;

    public Place(String identifier, String name) {
        this.identifier = identifier;
        this.name = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
