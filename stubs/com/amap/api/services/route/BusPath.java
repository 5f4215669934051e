// Stand-in for the AMap SDK: one public-transport plan, its steps, fare and walking.
package com.amap.api.services.route;

import java.util.List;

public class BusPath extends Path {
    private final List<BusStep> steps;
    private final float cost;
    private final float walkDistance;

    BusPath(float distance, long duration, List<BusStep> steps, float cost, float walkDistance) {
        super(distance, duration);
        this.steps = steps;
        this.cost = cost;
        this.walkDistance = walkDistance;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    /** Fare in yuan. */
    public float getCost() {
        return cost;
    }

    public float getWalkDistance() {
        return walkDistance;
    }
}
