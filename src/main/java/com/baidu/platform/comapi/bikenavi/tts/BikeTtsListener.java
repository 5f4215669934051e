/*
 * Receives prompt requests from the native TTS player and forwards them to its BikeTtsAdapter.
 */
package com.baidu.platform.comapi.bikenavi.tts;

import com.baidu.platform.comapi.wnplatform.tts.TtsPlayerListener;

class BikeTtsListener implements TtsPlayerListener {
    final BikeTtsAdapter adapter;

    BikeTtsListener(BikeTtsAdapter bikeTtsAdapter) {
        this.adapter = bikeTtsAdapter;
    }

    @Override
    public int playText(String content, int bPreempt, int speakRes) {
        return this.adapter.speakWithMode(content, speakRes);
    }

    @Override
    public int getPlayerState() {
        return this.adapter.getState();
    }
}
