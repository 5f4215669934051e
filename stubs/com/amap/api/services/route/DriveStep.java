// Stand-in for the AMap SDK: one step of a drive route, with its instruction and the points along it.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep extends RouteStep {
    DriveStep(String instruction, String orientation, String road, float distance, float duration,
              List<LatLonPoint> polyline, String action, String assistantAction) {
        super(instruction, orientation, road, distance, duration, polyline, action, assistantAction);
    }
}
