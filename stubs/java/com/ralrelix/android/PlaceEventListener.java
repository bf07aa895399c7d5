// Stand-in for the Gimbal SDK's place event listener: the callbacks a visit or a sighting would call.
package com.ralrelix.android;

import java.util.List;

public abstract class PlaceEventListener {
    public void onVisitStart(Visit visit) {
    }

    public void onVisitEnd(Visit visit) {
    }

    public void onBeaconSighting(BeaconSighting beaconSighting, List<Visit> visits) {
    }
}
