/*
 * Route modes, each tied to a fixed int so that the stored value does not depend on declaration
 * order.
 */
package com.obmetra.panorama.ui.map.model;

/**
 * The route mode; getInt is the value stored under "routeType".
 */
public enum NavigationType {
    DRIVE(0),
    BUS(1),
    WALK(2);

    private final int value;

    NavigationType(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
