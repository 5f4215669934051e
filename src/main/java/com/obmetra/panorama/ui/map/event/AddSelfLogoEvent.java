/*
 * Carries one int type that tells the route screen where to show the app's own logo.
 */
package com.obmetra.panorama.ui.map.event;

/**
 * Where the route screen shows the app's own logo: 1 in the route-select bar, 2 in the content.
 */
public class AddSelfLogoEvent {
    private final int type;

    public AddSelfLogoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
