// Plain stand-in for the AMap search SDK's DriveStep (search service that cannot run here): one step of a driving route.
package com.amap.api.services.route;

public class DriveStep {

    private final String instruction;

    DriveStep(String instruction) {
        this.instruction = instruction;
    }

    public String getInstruction() {
        return instruction;
    }
}
