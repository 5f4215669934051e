/*
 * Routes navigation voice prompts to a TtsPlayer that is set from outside. ready registers a
 * BikeTtsListener so that native prompt requests call back into speakWithMode, which uses the
 * navigation type to choose between speaking text and playing a configured sound. release
 * unregisters that listener and drops the player. With no player, speak and getState return 0, and
 * stop and cancel do nothing.
 */
package com.baidu.platform.comapi.bikenavi.tts;

import com.baidu.platform.comapi.walknavi.NaviManager;
import com.baidu.platform.comapi.wnplatform.config.SoundConfig;
import com.baidu.platform.comapi.wnplatform.sound.SoundPlayer;
import com.baidu.platform.comapi.wnplatform.tts.TtsAdapter;
import com.baidu.platform.comapi.wnplatform.tts.TtsPlayer;
import com.baidu.platform.comjni.jninative.tts.WNaviTTSPlayer;

public class BikeTtsAdapter extends TtsAdapter {
    private TtsPlayer player = null;

    @Override
    public boolean ready() {
        // Stops any prompt still playing before the new listener takes over.
        stop();
        WNaviTTSPlayer.setTTSPlayerListener(new BikeTtsListener(this));
        return true;
    }

    @Override
    public void release() {
        cancel();
        // Cancel runs while the player is still set, and the player is cleared last.
        WNaviTTSPlayer.setTTSPlayerListener(null);
        this.player = null;
    }

    @Override
    public void setPlayer(TtsPlayer player) {
        this.player = player;
    }

    public void stop() {
        if (this.player != null) {
            this.player.stop();
        }
    }

    public int getState() {
        if (this.player != null) {
            return this.player.getState();
        }
        return 0;
    }

    // In bike navigation, types 1 and 2 play a sound instead of speaking the text.
    int speakWithMode(String speakString, int speakRes) {
        if (NaviManager.NAVI_TYPE_WALK == NaviManager.getInstance().getNaviType()) {
            return speak(speakString, false);
        }
        if (NaviManager.NAVI_TYPE_BIKE == NaviManager.getInstance().getNaviType()) {
            // Returns 1 after starting a sound, or 0 when the text is skipped because a sound is
            // still playing, so a new prompt does not talk over it.
            if (speakRes == 1) {
                SoundPlayer.getInstance().playTypeOneSound(SoundConfig.getInstance().getTypeOneSound());
                return 1;
            } else if (speakRes == 2) {
                SoundPlayer.getInstance().playTypeTwoSound(SoundConfig.getInstance().getTypeTwoSound());
                return 1;
            } else if (!SoundPlayer.getInstance().isPlaying()) {
                return speak(speakString, false);
            } else {
                return 0;
            }
        }
        // Any navigation type other than walk or bike speaks the text.
        return speak(speakString, false);
    }

    public int speak(String strSpeak, boolean bPreempt) {
        if (this.player != null) {
            return this.player.speak(strSpeak, bPreempt);
        }
        return 0;
    }

    public void cancel() {
        if (this.player != null) {
            this.player.cancel();
        }
    }
}
