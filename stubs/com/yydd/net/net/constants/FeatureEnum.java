// Stand-in for the maker's client library (com.yydd.net): the purchasable features; MAP_VR unlocks street views, VR and deep zoom.
package com.yydd.net.net.constants;

public enum FeatureEnum {
    MAP_VR
}
