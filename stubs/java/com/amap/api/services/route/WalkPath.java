// Plain stand-in for the AMap search SDK's WalkPath (search service that cannot run here): one planned route.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkPath {

    private final float distance;
    private final long duration;
    private final List<WalkStep> steps;

    WalkPath(float distance, long duration, List<WalkStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps != null ? steps : new ArrayList<WalkStep>();
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
