package com.obmetra.panorama.ui.map.amaproute.speech;

/**
 * Voice output used during navigation: speak text and query playback state.
 */
public interface Speaker {
    /**
     * 播放语音
     *
     * @param text 播放内容
     */
    void speak(String text);

    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 播放完成
     *
     * @param callback
     */
    void setCallback(CompletionCallback callback);
}
