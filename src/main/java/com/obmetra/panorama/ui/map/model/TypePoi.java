/*
 * Kinds of place result; PoiBean parcels store them by ordinal.
 */
package com.obmetra.panorama.ui.map.model;

/**
 * What a search result is; stations carry their line names in the address, separated by ";".
 */
public enum TypePoi {
    POINT,
    BUS_STATION,
    SUBWAY_STATION,
    BUS_LINE,
    SUBWAY_LINE
}
