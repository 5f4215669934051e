// Stand-in for the AMap SDK: what a drive step and a walk step both hold, their instruction and the points along it.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

abstract class RouteStep {
    private final String instruction;
    private final String orientation;
    private final String road;
    private final float distance;
    private final float duration;
    private final List<LatLonPoint> polyline;
    private final String action;
    private final String assistantAction;

    RouteStep(String instruction, String orientation, String road, float distance, float duration,
              List<LatLonPoint> polyline, String action, String assistantAction) {
        this.instruction = instruction;
        this.orientation = orientation;
        this.road = road;
        this.distance = distance;
        this.duration = duration;
        this.polyline = polyline;
        this.action = action;
        this.assistantAction = assistantAction;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getRoad() {
        return road;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public String getAction() {
        return action;
    }

    public String getAssistantAction() {
        return assistantAction;
    }
}
