/*
 * Kinds of transit a route can use: subway, bus or railway.
 */
package com.obmetra.panorama.ui.map.model;

public enum BusType {
    subway,  //地铁
    busway,//公交车
    railway
}
