// Plain stand-in for the AMap search SDK's WalkStep (search service that cannot run here): one step of a walking route.
package com.amap.api.services.route;

public class WalkStep {

    private final String instruction;

    WalkStep(String instruction) {
        this.instruction = instruction;
    }

    public String getInstruction() {
        return instruction;
    }
}
