/*
 * Draws a walking route from a WalkPath. drawRoute builds one polyline through the start point,
 * every step's points and the end point, and puts a walker-icon marker at the first point of each
 * step. It then adds the start and end markers and the line through the base-class helpers. Call
 * drawRoute after construction; each call rebuilds the line options from scratch.
 */
package com.obmetra.panorama.ui.map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

public class WalkRouteOverlay extends RouteOverlay {

 private PolylineOptions polylineOptions;
 private BitmapDescriptor walkStationIcon = null;
 private WalkPath walkPath;

 public WalkRouteOverlay(Context context, AMap amap, WalkPath walkPath,
                         LatLonPoint start, LatLonPoint end) {
  super(context);
  map = amap;
  this.walkPath = walkPath;
  startPoint = RouteLatLngConverter.toLatLng(start);
  endPoint = RouteLatLngConverter.toLatLng(end);
 }

 public void drawRoute() {
  initPolylineOptions();
  try {
   // Any failure, such as a step with an empty polyline, stops drawing at that point. Markers
   // already added stay on the map, and the line is not drawn.
   List<WalkStep> walkSteps = walkPath.getSteps();
   polylineOptions.add(startPoint);
   for (int i = 0; i < walkSteps.size(); i++) {
    WalkStep walkStep = walkSteps.get(i);
    LatLng latLng = RouteLatLngConverter.toLatLng(walkStep.getPolyline().get(0));
    addWalkStationMarker(walkStep, latLng);
    addWalkPolylines(walkStep);
   }
   polylineOptions.add(endPoint);
   addStartEndMarkers();
   showPolyline();
  } catch (Throwable e) {
   e.printStackTrace();
  }
 }

 // 把每一步的坐标点加入路线
 private void addWalkPolylines(WalkStep walkStep) {
  polylineOptions.addAll(RouteLatLngConverter.toLatLngList(walkStep.getPolyline()));
 }

 private void addWalkStationMarker(WalkStep walkStep, LatLng latLng) {
  // The title shows the action and the road on two lines, the instruction goes in the snippet, and
  // the icon is centred on the point. Visibility follows the last setMarkersVisible call.
  addMarker(new MarkerOptions()
          .position(latLng)
          .title("方向:" + walkStep.getAction() + "\n道路:" + walkStep.getRoad())
          .snippet(walkStep.getInstruction())
          .visible(visible)
          .anchor(0.5f, 0.5f)
          .icon(walkStationIcon));
 }

 private void initPolylineOptions() {
  // The walker icon is created once and reused by every step marker.
  if (walkStationIcon == null) {
   walkStationIcon = createManIcon();
  }
  polylineOptions = null;
  polylineOptions = new PolylineOptions();
  polylineOptions.setCustomTexture(createDefaultTexture());
 }

 private void showPolyline() {
  addPolyline(polylineOptions);
 }
}
