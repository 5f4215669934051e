// Stand-in for the AMap SDK: drive, bus and walk routes computed from the two points' coordinates.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.standin.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static final int BUS_DEFAULT = 0;
    public static final int DRIVING_SINGLE_DEFAULT = 0;

    /** AMap's result codes: success, and a missing start or end. */
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_INVALID_PARAMETER = 1901;

    /** Speeds in metres per second. */
    private static final double DRIVE_SPEED = 30 / 3.6;
    private static final double WALK_SPEED = 1.2;
    private static final double BUS_SPEED = 15 / 3.6;
    private static final double SUBWAY_SPEED = 35 / 3.6;
    private static final double TRAIN_SPEED = 250 / 3.6;
    private static final int WAIT_SECONDS = 300;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        /** The route passes the given points in order; avoided areas and roads are not modelled. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            // The mode is ignored too, so every strategy gives the same path here, where AMap
            // plans by it.
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            // The mode, city and night flag are ignored here, where AMap plans by them.
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    /**
     * The context is ignored here; AMap's route search needs it to reach its online service.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        // The route is built on the caller's thread from straight lines between the points, not
        // from AMap's road network. The only failure code it can post is for a missing start or
        // end.
        DriveRouteResult result = null;
        if (valid(query == null ? null : query.fromAndTo)) {
            List<LatLonPoint> stops = new ArrayList<>();
            stops.add(query.fromAndTo.from);
            if (query.passedByPoints != null) {
                stops.addAll(query.passedByPoints);
            }
            stops.add(query.fromAndTo.to);
            List<DriveStep> steps = new ArrayList<>();
            double distance = 0;
            for (int i = 1; i < stops.size(); i++) {
                String arrival = i == stops.size() - 1 ? "到达目的地" : "到达途经地";
                for (Leg leg : legs(stops.get(i - 1), stops.get(i), "行驶", arrival)) {
                    steps.add(new DriveStep(leg.instruction, leg.orientation, leg.road, (float) leg.distance,
                            (float) (leg.distance / DRIVE_SPEED), leg.polyline, leg.action, leg.assistantAction));
                    distance += leg.distance;
                }
            }
            DrivePath path = new DrivePath((float) distance, Math.round(distance / DRIVE_SPEED), steps);
            result = new DriveRouteResult(query.fromAndTo.from, query.fromAndTo.to, Collections.singletonList(path));
        }
        DriveRouteResult answer = result;
        int code = result != null ? CODE_SUCCESS : CODE_INVALID_PARAMETER;
        handler.post(() -> {
            if (listener != null) {
                listener.onDriveRouteSearched(answer, code);
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        WalkRouteResult result = null;
        if (valid(query == null ? null : query.fromAndTo)) {
            List<WalkStep> steps = new ArrayList<>();
            double distance = 0;
            for (Leg leg : legs(query.fromAndTo.from, query.fromAndTo.to, "步行", "到达目的地")) {
                steps.add(new WalkStep(leg.instruction, leg.orientation, leg.road, (float) leg.distance,
                        (float) (leg.distance / WALK_SPEED), leg.polyline, leg.action, leg.assistantAction));
                distance += leg.distance;
            }
            WalkPath path = new WalkPath((float) distance, Math.round(distance / WALK_SPEED), steps);
            result = new WalkRouteResult(query.fromAndTo.from, query.fromAndTo.to, Collections.singletonList(path));
        }
        WalkRouteResult answer = result;
        int code = result != null ? CODE_SUCCESS : CODE_INVALID_PARAMETER;
        handler.post(() -> {
            if (listener != null) {
                listener.onWalkRouteSearched(answer, code);
            }
        });
    }

    /**
     * One plan: a walk to a stop, a ride (a train between cities, a subway or bus line in town)
     * and a walk to the end. Under 500 m there is no plan: that is a walk.
     */
    public void calculateBusRouteAsyn(BusRouteQuery query) {
        BusRouteResult result = null;
        if (valid(query == null ? null : query.fromAndTo)) {
            LatLonPoint from = query.fromAndTo.from;
            LatLonPoint to = query.fromAndTo.to;
            double distance = distance(from, to);
            List<BusPath> paths = new ArrayList<>();
            if (distance >= 500) {
                paths.add(busPath(from, to, distance));
            }
            result = new BusRouteResult(from, to, paths);
        }
        BusRouteResult answer = result;
        int code = result != null ? CODE_SUCCESS : CODE_INVALID_PARAMETER;
        handler.post(() -> {
            if (listener != null) {
                listener.onBusRouteSearched(answer, code);
            }
        });
    }

    private static boolean valid(FromAndTo fromAndTo) {
        return fromAndTo != null && fromAndTo.from != null && fromAndTo.to != null;
    }

    private static BusPath busPath(LatLonPoint from, LatLonPoint to, double distance) {
        double walk = 2 * Math.min(300, distance / 10);
        double ride = distance - walk;
        Places.Place start = Places.nearest(from.getLatitude(), from.getLongitude());
        Places.Place end = Places.nearest(to.getLatitude(), to.getLongitude());
        List<BusStep> steps = new ArrayList<>();
        double speed;
        float cost;
        if (start != null && end != null && !start.city.equals(end.city) && distance > 50000) {
            String trip = "G" + (100 + (int) (distance / 1000) % 900);
            steps.add(new BusStep(Collections.emptyList(), new RouteRailwayItem(trip,
                    new RailwayStationItem(station(start.city)), new RailwayStationItem(station(end.city)))));
            speed = TRAIN_SPEED;
            cost = Math.round(distance / 1000 * 0.46);
        } else {
            Places.Place stop = nearestStop(from);
            boolean subway = stop != null && stop.typeDes.contains("地铁站");
            String line = stop != null ? stop.address.split(";")[0]
                    : (1 + (int) Math.abs(from.getLatitude() * 1000 + from.getLongitude() * 1000) % 899) + "路";
            String name = (subway ? "地铁" + line : line) + "(" + (start != null ? start.name : "起点")
                    + "--" + (end != null ? end.name : "终点") + ")";
            int stations = (int) Math.max(1, Math.round(ride / (subway ? 1500 : 600)));
            steps.add(new BusStep(Collections.singletonList(new RouteBusLineItem(name, stations)), null));
            speed = subway ? SUBWAY_SPEED : BUS_SPEED;
            cost = subway ? 3 + (int) (ride / 10000) : 2;
        }
        // the walk from the last stop to the end
        steps.add(new BusStep(Collections.emptyList(), null));
        long duration = Math.round(walk / WALK_SPEED + ride / speed) + WAIT_SECONDS;
        return new BusPath((float) distance, duration, steps, cost, (float) walk);
    }

    /** The subway or bus stop nearest the point within 1.5 km, or null. */
    private static Places.Place nearestStop(LatLonPoint p) {
        Places.Place best = null;
        double bestDistance = 1500;
        for (Places.Place place : Places.domestic()) {
            double d = place.distanceTo(p.getLatitude(), p.getLongitude());
            if ((place.typeDes.contains("地铁站") || place.typeDes.contains("公交车站")) && d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The city's railway station from the places data, else "<city>站". */
    private static String station(String city) {
        for (Places.Place place : Places.domestic()) {
            if (place.city.equals(city) && place.typeDes.contains("火车站")) {
                return place.name;
            }
        }
        return (city.endsWith("市") ? city.substring(0, city.length() - 1) : city) + "站";
    }

    private static final class Leg {
        String instruction;
        String orientation;
        String road;
        double distance;
        List<LatLonPoint> polyline;
        String action;
        String assistantAction;
    }

    /** The straight way from a to b in one step (up to 300 m) or three, each with 5 points along it. */
    private static List<Leg> legs(LatLonPoint a, LatLonPoint b, String verb, String arrival) {
        double total = distance(a, b);
        int n = total > 300 ? 3 : 1;
        String orientation = DIRECTIONS[(int) Math.round(Places.bearing(a.getLatitude(), a.getLongitude(),
                b.getLatitude(), b.getLongitude()) / 45) % 8];
        List<Leg> legs = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Leg leg = new Leg();
            leg.polyline = new ArrayList<>();
            for (int k = 0; k <= 4; k++) {
                double f = (i + k / 4.0) / n;
                leg.polyline.add(new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f));
            }
            leg.distance = total / n;
            leg.orientation = orientation;
            leg.road = road(leg.polyline.get(0));
            leg.action = i == 0 ? "" : "直行";
            leg.assistantAction = i == n - 1 ? arrival : "";
            leg.instruction = (leg.road.isEmpty() ? "" : "沿" + leg.road)
                    + (i == 0 ? "向" + orientation + verb : "直行") + Places.formatDistance(leg.distance)
                    + leg.assistantAction;
            legs.add(leg);
        }
        return legs;
    }

    /** The street of the nearest place within 1 km, else "" (an unnamed road). */
    private static String road(LatLonPoint p) {
        Places.Place place = Places.nearest(p.getLatitude(), p.getLongitude());
        return place != null && place.distanceTo(p.getLatitude(), p.getLongitude()) <= 1000 ? place.street : "";
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        return Places.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }
}
