// Stand-in for the Gimbal SDK's beacon sighting: the beacon seen and its signal strength.
package com.ralrelix.android;

public final class BeaconSighting {
    private final Beacon beacon;
    private final int rssi;

    public BeaconSighting(Beacon beacon, int rssi) {
        this.beacon = beacon;
        this.rssi = rssi;
    }

    public Beacon getBeacon() {
        return beacon;
    }

    public int getRssi() {
        return rssi;
    }
}
