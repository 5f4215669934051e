// Stand-in for the Baidu panorama SDK (not served): the events a PanoramaView reports.
package com.baidu.lbsapi.panoramaview;

public interface PanoramaViewListener {
    void onDescriptionLoadEnd(String description);

    void onLoadPanoramaBegin();

    void onLoadPanoramaEnd(String result);

    void onLoadPanoramaError(String error);

    void onMessage(String message, int what);

    void onCustomMarkerClick(String key);

    void onMoveStart();

    void onMoveEnd();
}
