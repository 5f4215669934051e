/*
 * Turns a transit route result from the AMap route service into display text: distances in meters
 * or kilometers, durations, a one-line summary, and a list of BusRouteModel entries, one per bus
 * line group or railway leg. getRouteSummary passes station count, duration and distances through
 * the formatters below, and getBusRouteModels builds its names with stripParentheses. All methods
 * are static and keep no state.
 */
package com.obmetra.panorama.map;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.obmetra.panorama.ui.map.model.BusRouteModel;
import com.obmetra.panorama.ui.map.model.BusType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BusRouteFormatter {
    /**
     * Four bands. Above 10000 m it shows whole kilometers, truncated (12345 -> "12公里"). Above 1000
     * m it shows one decimal (2345 -> "2.3公里"; exactly 10000 lands here as "10.0公里"). Above 100 m
     * it rounds down to 50 (237 -> "200米"). Otherwise it rounds down to 10, and 0 through 9 are
     * shown as "10米".
     */
    public static String formatDistance(int lenMeter) {
        if (lenMeter > 10000) {
            int dis = lenMeter / 1000;
            return dis + "公里";
        }

        if (lenMeter > 1000) {
            float dis = (float) lenMeter / 1000;
            DecimalFormat fnum = new DecimalFormat("##0.0");
            return fnum.format(dis) + "公里";
        }

        if (lenMeter > 100) {
            int dis = lenMeter / 50 * 50;
            return dis + "米";
        }

        int dis = lenMeter / 10 * 10;
        if (dis == 0) {
            dis = 10;
        }

        return dis + "米";
    }

    /**
     * Above one hour it shows hours and the leftover whole minutes (3725 -> "1小时2分钟"). Exactly
     * 3600 falls to the minute branch as "60分钟". Under 60 it shows raw seconds (45 -> "45秒").
     * Leftover seconds are dropped.
     */
    public static String formatDuration(int second) {
        if (second > 3600) {
            int hour = second / 3600;
            int minute = (second % 3600) / 60;
            return hour + "小时" + minute + "分钟";
        }
        if (second >= 60) {
            int minute = second / 60;
            return minute + "分钟";
        }

        return second + "秒";
    }

    /**
     * Returns an empty list for a null path or a null step list. Each step can add up to two
     * entries: first one for its bus lines, then one for its railway leg.
     */
    public static List<BusRouteModel> getBusRouteModels(BusPath busPath) {
        if (busPath == null) {
            return new ArrayList<>();
        }
        List<BusStep> busSteps = busPath.getSteps();
        if (busSteps == null) {
            return new ArrayList<>();
        }

        List<BusRouteModel> list = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        for (BusStep busStep : busSteps) {
            StringBuffer title = new StringBuffer();
            if (busStep.getBusLines().size() > 0) {
                for (RouteBusLineItem busline : busStep.getBusLines()) {
                    if (busline == null)
                        continue;
                    String buslineName = stripParentheses(busline.getBusLineName());
                    title.append(buslineName);
                    title.append("/");
                }
                sb.append(title.substring(0, title.length() - 1));
                BusRouteModel busRouteModel = new BusRouteModel();
                // A joined name containing 地铁 marks the entry as subway; any other name is busway.
                if (title.toString().contains("地铁"))
                    busRouteModel.setBusType(BusType.subway);
                else
                    busRouteModel.setBusType(BusType.busway);
                busRouteModel.setRouteName(title.substring(0, title.length() - 1));
                list.add(busRouteModel);
            }
            if (busStep.getRailway() != null) {
                RouteRailwayItem railway = busStep.getRailway();
                // Railway entries are named "trip(departure - arrival)", built from the trip and
                // the two stop names.
                sb.append(railway.getTrip() + "(" + railway.getDeparturestop().getName()
                        + " - " + railway.getArrivalstop().getName() + ")");
                BusRouteModel subwayRouteModel = new BusRouteModel();
                subwayRouteModel.setBusType(BusType.railway);
                subwayRouteModel.setRouteName(railway.getTrip() + "(" + railway.getDeparturestop().getName()
                        + " - " + railway.getArrivalstop().getName() + ")");
                list.add(subwayRouteModel);
            }
        }
        return list;
    }

    /**
     * Returns "" for a null path. The output joins five parts with " -": the stations passed,
     * summed over every bus line of every non-null step; the duration; the path distance; the
     * walking distance prefixed with 步行; and the cost to two decimals plus 元. For example: "12站
     * -35分钟 -8.4公里 -步行600米 -4.00元".
     */
    public static String getRouteSummary(BusPath busPath) {
        if (busPath == null) {
            return "";
        }

        List<BusStep> steps = busPath.getSteps();
        int station = 0;
        if (steps != null && !steps.isEmpty()) {
            for (int i = 0; i < steps.size(); i++) {
                BusStep busStep = steps.get(i);
                if (busStep == null) {
                    continue;
                }

                List<RouteBusLineItem> busLines = busStep.getBusLines();
                if (busLines != null) {
                    for (int j = 0; j < busLines.size(); j++) {
                        station += busLines.get(j).getPassStationNum();
                    }

                }
            }
        }
        String stationStr = formatStationCount(station);

        // Duration and distances are cast to int before formatting, so fractional meters are
        // truncated.
        long second = busPath.getDuration();
        String time = formatDuration((int) second);

        float subDistance = busPath.getDistance();
        String subDis = formatDistance((int) subDistance);

        float walkDistance = busPath.getWalkDistance();
        String walkDis = formatDistance((int) walkDistance);

        float cost = busPath.getCost();
        String costDis = String.format("%.2f", cost)  + "元";

        return (stationStr + " -" + time + " -" + subDis + " -步行" + walkDis + " -" + costDis);
    }

    public static String formatStationCount(int station) {
        return station + "站";
    }


    /**
     * Removes every parenthesised segment non-greedily, so "A(x)B(y)" becomes "AB". A null name
     * gives "".
     */
    public static String stripParentheses(String busLineName) {
        if (busLineName == null) {
            return "";
        }
        return busLineName.replaceAll("\\(.*?\\)", "");
    }

}
