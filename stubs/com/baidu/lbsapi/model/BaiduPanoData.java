// Stand-in for the Baidu panorama SDK (not served): the answer of a panorama lookup (the panorama id, empty when there is none).
package com.baidu.lbsapi.model;

public class BaiduPanoData {
    private final String pid;
    private final String name;

    public BaiduPanoData(String pid, String name) {
        this.pid = pid == null ? "" : pid;
        this.name = name;
    }

    public boolean hasStreetPano() {
        return !pid.isEmpty();
    }

    public String getPid() {
        return pid;
    }

    @Override
    public String toString() {
        return "BaiduPanoData{pid=" + pid + ", name=" + name + "}";
    }
}
