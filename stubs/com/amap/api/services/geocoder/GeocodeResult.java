// Stand-in for the AMap SDK: the answer type of forward geocoding, which nothing here asks for.
package com.amap.api.services.geocoder;

/**
 * Carries no addresses here, unlike AMap's.
 */
public class GeocodeResult {
    private GeocodeResult() {
    }
}
