/*
 * Base map overlay for a route. Subclasses set map, startPoint and endPoint, add turn markers and
 * polylines through addMarker and addPolyline, and call addStartEndMarkers. Every marker and
 * polyline added through these helpers is kept in a list, so removeFromMap can take the route off
 * the map. zoomToSpan animates the camera to fit the two end points. Overridable factory methods
 * supply the icons, line style and traffic textures.
 */
package com.obmetra.panorama.ui.map.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.sddqjj.trynumfirst.R;
import com.yydd.net.net.util.PublicUtil;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
 // 地图对象
 protected AMap map;
 // 起点图标
 protected Marker startMarker;
 // 终点图标
 protected Marker endMarker;
 // 起始地理坐标点
 protected LatLng startPoint;
 // 终点地理坐标点
 protected LatLng endPoint;
 // 路线转向点的图标集合
 protected List<Marker> markers = new ArrayList<Marker>();
 /**
  * Polylines added through addPolyline; removeFromMap removes each one.
  */
 protected List<Polyline> polylines = new ArrayList<Polyline>();
 /**
  * Current visibility of the turn markers. setMarkersVisible updates it, and subclasses pass it to
  * new markers so markers added later match the last setting.
  */
 protected boolean visible = true;

 /**
  * Used only by zoomToSpan to convert the camera paddings.
  */
 private Context context;

 public RouteOverlay(Context context) {
  super();
  this.context = context;
 }

 //移除当前路线的所有marker和线
 public void removeFromMap() {
  // The start and end markers stay null until addStartEndMarkers runs, hence the null checks
  // before removing them.
  if (startMarker != null) {
   startMarker.remove();
  }

  if (endMarker != null) {
   endMarker.remove();
  }

  for (Marker marker : markers) {
   marker.remove();
  }

  for (Polyline p : polylines) {
   p.remove();
  }
  recycleBitmaps();
 }

 private Bitmap startIconBitmap, endIconBitmap, busIconBitmap, manIconBitmap, carIconBitmap;

 private void recycleBitmaps() {
  if (startIconBitmap != null) {
   startIconBitmap.recycle();
   startIconBitmap = null;
  }
  if (endIconBitmap != null) {
   endIconBitmap.recycle();
   endIconBitmap = null;
  }
  if (busIconBitmap != null) {
   busIconBitmap.recycle();
   busIconBitmap = null;
  }
  if (manIconBitmap != null) {
   manIconBitmap.recycle();
   manIconBitmap = null;
  }
  if (carIconBitmap != null) {
   carIconBitmap.recycle();
   carIconBitmap = null;
  }
 }

 protected BitmapDescriptor createStartIcon() {
  return BitmapDescriptorFactory.fromResource(R.drawable.ic_start_icon);
 }

 protected BitmapDescriptor createEndIcon() {
  return BitmapDescriptorFactory.fromResource(R.drawable.ic_end_icon);
 }

 protected BitmapDescriptor createBusIcon() {
  return BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_icon);
 }

 protected BitmapDescriptor createManIcon() {
  return BitmapDescriptorFactory.fromResource(R.drawable.ic_man_icon);
 }

 protected BitmapDescriptor createCarIcon() {
  return BitmapDescriptorFactory.fromResource(R.drawable.ic_car_icon);
 }

 protected void addStartEndMarkers() {
  // Requires map, startPoint and endPoint to be set before this is called.
  startMarker = map.addMarker(new MarkerOptions()
          .position(startPoint)
          .icon(createStartIcon())
          .title("起点"));
  endMarker = map.addMarker(new MarkerOptions()
          .position(endPoint)
          .icon(createEndIcon())
          .title("终点"));
 }

 public void zoomToSpan() {
  // Does nothing until a start point exists or while no map is set. Any failure in building the
  // bounds or moving the camera, such as a null endPoint, is caught and printed rather than
  // thrown.
  if (startPoint != null) {
   if (map == null) {
    return;
   }
   try {
    // 设置所有maker显示在地图可视区域中
    LatLngBounds bounds = buildBounds();
    int margin = PublicUtil.dip2Px(context, 100);
    int padding = PublicUtil.dip2Px(context, 200);
    Log.e("RouteOverlay", "zoomToSpan left ===========" + margin);
    Log.e("RouteOverlay", "zoomToSpan top ===========" + padding);
    // Left and right get the 100 value and top and bottom get the 200 value, so the two route ends
    // sit in a box inset more vertically than horizontally.
    map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, margin, margin, padding, padding));
   } catch (Throwable t) {
    t.printStackTrace();
   }
  }
 }

 protected LatLngBounds buildBounds() {
  // The bounds span only the start and end points, not the turn markers or the line points.
  LatLngBounds.Builder b = LatLngBounds.builder();
  b.include(new LatLng(startPoint.latitude, startPoint.longitude));
  b.include(new LatLng(endPoint.latitude, endPoint.longitude));
  return b.build();
 }

 public void setMarkersVisible(boolean isVisible) {
  try {
   // The flag is stored first, so it holds even if a marker update throws. The start and end
   // markers are not in this list and keep their visibility.
   visible = isVisible;
   if (markers != null && markers.size() > 0) {
    for (int i = 0; i < markers.size(); i++) {
     markers.get(i).setVisible(isVisible);
    }
   }
  } catch (Throwable t) {
   t.printStackTrace();
  }
 }

 /**
  * 添加Marker
  */
 protected void addMarker(MarkerOptions options) {
  // Null options are ignored; a returned marker is tracked so removeFromMap can remove it.
  if (options == null) {
   return;
  }
  Marker marker = map.addMarker(options);
  if (marker != null) {
   markers.add(marker);
  }

 }

 /**
  * 添加线
  */
 protected void addPolyline(PolylineOptions options) {
  if (options == null) {
   return;
  }
  // Null options or a null result add nothing; a returned polyline is tracked for removeFromMap.
  Polyline polyline = map.addPolyline(options);
  if (polyline != null) {
   polylines.add(polyline);
  }
 }

 protected float getLineWidth() {
  return 20f;
 }

 protected int getLineColor() {
  return Color.parseColor("#537edc");
 }

 protected int getOutlineColor() {
  return Color.parseColor("#537edc");
 }

 protected int getHighlightColor() {
  return Color.parseColor("#408CF9");
 }

 /**
  * 绘制纹理
  *
  * @return 默认纹理
  */
 protected BitmapDescriptor createDefaultTexture() {
  // Passes a string that matches none of the four states, so the fallback texture comes back.
  return createTrafficTexture("");
 }

 /**
  * 绘制交通拥堵状态纹理
  */
 protected BitmapDescriptor createTrafficTexture(String trafficState) {
  // Maps the four congestion labels to asset textures, and any other label falls back to the same
  // texture as 畅通. A null label throws here, because equals is called on it.
  if (trafficState.equals("畅通")) {
   return BitmapDescriptorFactory.fromAsset("overlay_blue.png");

  } else if (trafficState.equals("缓行")) {
   return BitmapDescriptorFactory.fromAsset("overlay_yellow.png");

  } else if (trafficState.equals("拥堵")) {
   return BitmapDescriptorFactory.fromAsset("overlay_red.png");

  } else if (trafficState.equals("严重拥堵")) {
   return BitmapDescriptorFactory.fromAsset("overlay_badred.png");

  } else {
   return BitmapDescriptorFactory.fromAsset("overlay_blue.png");
  }
 }

}
