/*
 * The two search scopes the search screen can use.
 */
package com.obmetra.panorama.ui.map.model;

/**
 * What the search screen searches: the chosen city (or the world), or around a point.
 */
public enum SearchType {
    CITY,
    NEARBY
}
