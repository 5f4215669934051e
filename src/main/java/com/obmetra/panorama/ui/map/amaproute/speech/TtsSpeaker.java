/*
 * A process-wide singleton that speaks text through Android TextToSpeech. The constructor starts
 * the engine, and the engine's init callback later sets the Chinese locale and normal pitch and
 * rate, registers this object as the progress listener and clears ready if that language is
 * unavailable. speak queues text behind any speech already playing. release stops and shuts down
 * the engine and clears the singleton, so the next getInstance builds a fresh engine.
 */
package com.obmetra.panorama.ui.map.amaproute.speech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

@SuppressLint("NewApi")
public class TtsSpeaker extends UtteranceProgressListener implements Speaker, TextToSpeech.OnUtteranceCompletedListener {

    private Context context;

    private TextToSpeech tts;

    /**
     * ready starts as true, so text passed to speak before init finishes still goes to the engine.
     * Only a missing or unsupported language sets it to false; a failed init status leaves it
     * true.
     */
    private boolean ready = true;

    private static TtsSpeaker instance;


    private TtsSpeaker(Context context) {
        // The application context is kept, so the long-lived singleton never holds on to an
        // Activity.
        this.context = context.getApplicationContext();
        tts = new TextToSpeech(this.context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.CHINA);
                    // 设置音调。1为正常。
                    tts.setPitch(1.0f);
                    // 设置语速 1为正常。
                    tts.setSpeechRate(1.0f);
                    tts.setOnUtteranceProgressListener(TtsSpeaker.this);
                    tts.setOnUtteranceCompletedListener(TtsSpeaker.this);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        ready = false;
                    }
                }
            }
        });
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static TtsSpeaker getInstance(Context context) {
        if (instance == null) {
            synchronized (TtsSpeaker.class) {
                if (instance == null) {
                    instance = new TtsSpeaker(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void setCallback(CompletionCallback callback) {
    }

    public void release() {
        stop();
        if (tts != null) {
            tts.shutdown();
        }
        // Clearing instance here is what lets a later getInstance create a new engine after
        // shutdown.
        instance = null;
    }


    @Override
    public void onUtteranceCompleted(String utteranceId) {
    }

    public void doNothing() {
        //do nothing
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {

    }

    @Override
    public void onError(String utteranceId) {

    }

    @Override
    public void speak(String playText) {
        if (!ready) {
            return;
        }
        if (tts != null) {
            // QUEUE_ADD adds the text after any utterance already playing instead of cutting it
            // off.
            tts.speak(playText, TextToSpeech.QUEUE_ADD, null, null);
        }
    }

    public void stop() {
        if (tts != null) {
            tts.stop();
        }
    }


    @Override
    public boolean isPlaying() {
        return tts.isSpeaking();
    }


}
