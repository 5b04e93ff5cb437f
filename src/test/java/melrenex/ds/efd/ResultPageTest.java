/*
 * Opens ResultPage through the real ListDataUtils intent for a dictionary entry, then checks what
 * the page shows, speaks, copies, shares and records. open looks the entry up by id and starts the
 * activity with Robolectric setup. texts walks linearLayout1 in view order and collects the text
 * of every leaf that is not a Button. The tests cover both definition formats, the speech
 * languages, the copy dialog, the share text, the favourite star, history order, the rate prompt
 * on every seventh view, and cleanup on destroy.
 */
package melrenex.ds.efd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import melrenex.ds.data.FavHistUtils;
import melrenex.ds.data.ListDataUtils;

@RunWith(RobolectricTestRunner.class)
public class ResultPageTest {

    static ActivityController<ResultPage> open(String id) {
        Context app = RuntimeEnvironment.getApplication();
        // get(0) throws when no entry has that id, because getEntries skips unknown ids.
        return start(ListDataUtils.getResultIntent(app, ListDataUtils.getEntries(app, Arrays.asList(id)).get(0)));
    }

    static ActivityController<ResultPage> start(Intent intent) {
        return Robolectric.buildActivity(ResultPage.class, intent).setup();
    }

    static List<String> texts(View view, List<String> texts) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        } else if (!(view instanceof Button)) {
            // Every leaf that is not a group or a Button is cast to TextView, so any other kind of
            // leaf in the layout would throw ClassCastException.
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    static List<String> texts(ActivityController<ResultPage> page) {
        return texts(page.get().findViewById(R.id.linearLayout1), new ArrayList<>());
    }

    @Test
    public void showsEntryInEitherDirection() {
        // Entry 4 goes from French to English. The expected order is language, headword, the
        // pronunciation label and value, the definitions' language, the part-of-speech name, each
        // definition split on semicolons, then the examples.
        assertEquals(Arrays.asList("French", "maison", "Pronunciation", "mɛ.zɔ̃", "English", "noun", "house", "home",
                "Examples", "I am at home.", "Je suis à la maison."), texts(open("4")));
        // English entry, empty lang1ph and no examples: no pronunciation and no examples header.
        assertEquals(Arrays.asList("English", "bright", "French", "adjective", "brillant", "intelligent"), texts(open("3")));
        // itemId T makes lang2 plain text, so "a;b" splits into two rows with no part-of-speech
        // header, and the favourite star is hidden.
        ActivityController<ResultPage> plain = start(open("3").getIntent().putExtra("itemId", "T").putExtra("lang2", "a;b"));
        assertEquals(Arrays.asList("English", "bright", "French", "a", "b"), texts(plain));
        assertEquals(View.INVISIBLE, plain.get().findViewById(R.id.rbtn_fav).getVisibility());
    }

    @Test
    public void emptyKeyAddsNoHeaderAndMalformedDefinitionsThrow() {
        // The empty key adds no header row; the unknown key zz shows as itself, because
        // getPartOfSpeech returns unknown keys unchanged.
        Intent intent = open("3").getIntent().putExtra("lang2", "{\"\":\"a\",\"zz\":\"b\"}");
        assertEquals(Arrays.asList("English", "bright", "French", "a", "zz", "b"), texts(start(intent)));
        intent.putExtra("lang2", "{not json");
        assertThrows(JSONException.class, () -> start(intent));
    }

    @Test
    public void speaksEachTextInItsLanguage() {
        ResultPage page = open("5").get();
        page.findViewById(R.id.result_row_btn).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The last engine created gets its init callback fired by hand with SUCCESS; then the
        // clicked headword is spoken in French.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("manger", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.FRENCH, shadowOf(tts).getCurrentLanguage());
        // The next click uses the same engine, switched to English, for the definition.
        page.findViewById(R.id.result_def_row_btn).performClick();
        assertEquals("to eat", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.ENGLISH, shadowOf(tts).getCurrentLanguage());
    }

    @Test
    public void copiesOnlyWhenCopyIsChosen() {
        ResultPage page = open("1").get();
        ClipboardManager clipboard = page.getSystemService(ClipboardManager.class);
        View definition = page.findViewById(R.id.result_def_row_tv);
        // Cancel, item 1, leaves the clipboard empty; Copy, item 0, copies the definition's text.
        definition.performLongClick();
        assertArrayEquals(new String[]{"Copy", "Cancel"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertFalse(clipboard.hasPrimaryClip());
        definition.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("pomme", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void sharesEntryAsShown() {
        ResultPage page = open("2").get();
        page.findViewById(R.id.rbtn_share).performClick();
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // Lines are joined with newlines. The shared text has no labels such as Pronunciation,
        // only the values, the definitions' language and the part-of-speech names.
        assertEquals("book\nbʊk\nFrench\nnoun\nlivre\nbouquin\nverb\nréserver", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static int star(ResultPage page) {
        // Returns the drawable resource the star's background was created from: btn_fav1 when
        // unmarked, btn_fav2 when marked.
        return shadowOf(page.findViewById(R.id.rbtn_fav).getBackground()).getCreatedFromResId();
    }

    @Test
    public void starTogglesFavouriteAcrossScreens() {
        ResultPage page = open("1").get();
        assertEquals(R.drawable.btn_fav1, star(page));
        page.findViewById(R.id.rbtn_fav).performClick();
        assertEquals(R.drawable.btn_fav2, star(page));
        // A second page for the same id reads the stored state, so the mark outlives the first
        // page.
        ResultPage again = open("1").get();
        assertEquals(R.drawable.btn_fav2, star(again));
        again.findViewById(R.id.rbtn_fav).performClick();
        assertEquals(R.drawable.btn_fav1, star(again));
        assertFalse(FavHistUtils.ifExistInList("1"));
    }

    @Test
    public void openingRecordsHistoryNewestFirstOnce() {
        open("1");
        open("4");
        open("1");
        // Reopening 1 moves it to the front instead of adding it again.
        assertEquals(Arrays.asList("1", "4"), FavHistUtils.getHistList());
    }

    @Test
    public void everySeventhViewPromptsRateOnce() {
        // The flag is static and can carry over from other tests, so it is cleared first.
        Var.promptRate = false;
        for (int i = 1; i <= 7; i++) {
            ResultPage page = open("1").get();
            // Checked before each back, so only the seventh back sets the flag.
            assertFalse(Var.promptRate);
            page.onBackPressed();
        }
        assertTrue(Var.promptRate);
        ActivityController<SearchPage> search = Robolectric.buildActivity(SearchPage.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=melrenex.ds.efd", shadowOf(search.get()).getNextStartedActivity().getDataString());
        // A pause and resume opens no new dialog, because SearchPage cleared the flag.
        search.pause().resume();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void destroyReleasesBannerAndSpeech() {
        ActivityController<ResultPage> page = open("1");
        ViewGroup container = page.get().findViewById(R.id.containerR);
        assertEquals("Ad", ((TextView) container.getChildAt(1)).getText().toString());
        page.destroy();
        // Destroy removes the banner, leaving the two children the layout has without ads, and
        // shuts down the speech engine.
        assertEquals(2, container.getChildCount());
        assertTrue(shadowOf(page.get().talker).isShutdown());
    }
}
