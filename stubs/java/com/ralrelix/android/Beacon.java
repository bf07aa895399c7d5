// Stand-in for the Gimbal SDK's beacon: its identifier and name.
package com.ralrelix.android;

public final class Beacon {
    private final String identifier;
    private final String name;

    public Beacon(String identifier, String name) {
        this.identifier = identifier;
        this.name = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }
}
