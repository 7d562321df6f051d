// Plain stand-in for the AMap search SDK's BusPath (search service that cannot run here): one planned route.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusPath {

    private final float distance;
    private final long duration;
    private final List<BusStep> steps;

    BusPath(float distance, long duration, List<BusStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps != null ? steps : new ArrayList<BusStep>();
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public List<BusStep> getSteps() {
        return steps;
    }
}
