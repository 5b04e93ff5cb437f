package melrenex.ds.data;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/** Speaks texts through the system's text-to-speech engine, once the engine is ready. */
public class TTSManager {
    private TextToSpeech tts;
    private boolean ready;
    private String pendingText;
    private String pendingLang;

    /** Says the text in Locale(lang); a text asked for before the engine is ready waits for it. */
    public void say(Context context, String text, String lang) {
        pendingText = text;
        pendingLang = lang;
        if (tts == null) {
            tts = new TextToSpeech(context.getApplicationContext(), status -> {
                ready = status == TextToSpeech.SUCCESS;
                speakPending();
            });
        } else {
            speakPending();
        }
    }

    /** setPlaying(false) stops what is being said. */
    public void setPlaying(boolean playing) {
        if (!playing && tts != null) {
            tts.stop();
        }
    }

    private void speakPending() {
        if (ready && pendingText != null) {
            tts.setLanguage(new Locale(pendingLang));
            tts.speak(pendingText, TextToSpeech.QUEUE_FLUSH, null, pendingText);
            pendingText = null;
        }
    }
}
