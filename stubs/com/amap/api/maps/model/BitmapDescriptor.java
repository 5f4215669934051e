// Stand-in for the AMap SDK: an icon or texture for markers and lines, named by its source.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;
    private final String assetName;

    BitmapDescriptor(int resourceId, String assetName) {
        this.resourceId = resourceId;
        this.assetName = assetName;
    }

    @Override
    public String toString() {
        return assetName != null ? "asset:" + assetName : "resource:" + resourceId;
    }
}
