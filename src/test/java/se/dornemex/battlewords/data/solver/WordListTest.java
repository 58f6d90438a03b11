package se.dornemex.battlewords.data.solver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import se.dornemex.battlewords.game.DatabaseUnpacker;
import se.dornemex.battlewords.game.PlayerInfo;
import se.dornemex.battlewords.game.language.LanguageResources;
import se.dornemex.battlewords.server.callbacks.ResultCallback;

/** The shipped 7z word list unpacked to SQLite, and the search of a board over it. */
@RunWith(RobolectricTestRunner.class)
public class WordListTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Boolean unpackEnglish() throws InterruptedException {
        final Boolean[] result = new Boolean[1];
        DatabaseUnpacker.unpackDatabase(context, LanguageResources.AMERICAN_ENGLISH, new ResultCallback<Boolean, Boolean>() {
            @Override public void onSuccess(Boolean response) { result[0] = response; }
            @Override public void onFailure(Boolean error) { result[0] = error; }
        });
        // The unpack runs on the AsyncTask pool; its result comes back through the main looper.
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void findsOnlyWordsTracedOverAdjacentTiles() throws Exception {
        assertEquals(Boolean.TRUE, unpackEnglish());
        // H O U S / B B B E / B B B B / B B B B: HOUSE is a path, HOSE and SHOE are not.
        ArrayList<String> words = new ArrayList<>();
        for (PlayerInfo info : WordRepository.findWords(context, LanguageResources.AMERICAN_ENGLISH, "HOUSBBBEBBBBBBBB")) {
            assertFalse(info.getOnline());
            words.add(info.getUserId());
        }
        assertTrue(words.contains("HOUSE"));
        assertFalse(words.contains("HOSE"));
        assertFalse(words.contains("SHOE"));
    }
}
