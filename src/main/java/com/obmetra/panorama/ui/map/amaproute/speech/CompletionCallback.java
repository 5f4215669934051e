/*
 * A callback told, by id, that a playback has finished.
 */
package com.obmetra.panorama.ui.map.amaproute.speech;

public interface CompletionCallback {

    /**
     * 播放结束
     */
    void onCompleted(int id);
}
