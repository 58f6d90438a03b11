package se.dornemex.battlewords.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import se.dornemex.battlewords.AppTestSupport;
import se.dornemex.battlewords.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OnlineScratchTest {

    @Test
    public void stickyAllWords() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScorePracticeStickyActivity.class);
        intent.putExtra("statsData", "{\"words\":[{\"word\":\"CAT\",\"score\":10}],\"clicks\":2}");
        intent.putExtra("seed", 42L);
        intent.putExtra("matchLanguage", 10);
        intent.putExtra("playerScore", 10);
        final ScorePracticeStickyActivity a = Robolectric.buildActivity(ScorePracticeStickyActivity.class, intent).setup().get();
        AppTestSupport.waitUntil(() -> a.findViewById(R.id.btnAllWords).isEnabled());
        ListView all = a.findViewById(R.id.doubleWordlistView);
        ListView mine = a.findViewById(R.id.wordlistView);
        System.out.println("all words count " + all.getAdapter().getCount() + " mine " + mine.getAdapter().getCount());
        a.findViewById(R.id.btnAllWords).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("all children " + all.getChildCount() + " vis " + all.getVisibility() + " texts " + AppTestSupport.texts(all));
        a.findViewById(R.id.btnMyWords).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("mine children " + mine.getChildCount() + " texts " + AppTestSupport.texts(mine));
        a.findViewById(R.id.btnAllWords).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("all again " + all.getChildCount() + " texts " + AppTestSupport.texts(all));
    }

    @Test
    public void wordListSticky() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreWordListStickyActivity.class);
        intent.putExtra("statsData", "{\"bestWord\":\"CAT\",\"bestWordScore\":10,\"longestWord\":\"CAT\",\"longestWordScore\":10,\"numberOfAttempts\":2,\"lettersUsed\":3,\"timePlayed\":60,\"playerId\":\"p\",\"wordList\":\"[{\\\"word\\\":\\\"CAT\\\",\\\"value\\\":10}]\"}");
        intent.putExtra("seed", 42L);
        intent.putExtra("matchLanguage", 12);
        intent.putExtra("playerName", "Bob");
        final ScoreWordListStickyActivity a = Robolectric.buildActivity(ScoreWordListStickyActivity.class, intent).setup().get();
        AppTestSupport.waitUntil(() -> a.findViewById(R.id.btnAllWords).isEnabled());
        a.findViewById(R.id.btnAllWords).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView all = a.findViewById(R.id.doubleWordlistView);
        System.out.println("wl all " + all.getAdapter().getCount() + " " + AppTestSupport.texts(all));
        System.out.println("title " + ((android.widget.TextView) a.findViewById(R.id.tvTitle)).getText());
    }

    @Test
    public void smoke() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        StartMatchActivity sm = Robolectric.buildActivity(StartMatchActivity.class).setup().get();
        System.out.println("start " + AppTestSupport.texts(sm.getWindow().getDecorView()));
        sm.findViewById(R.id.btnVsComputer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("dialog " + (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        sm.findViewById(R.id.btnSelectLanguage).performClick();
        System.out.println("lang " + shadowOf(sm).getNextStartedActivity());
        FindPlayerActivity fp = Robolectric.buildActivity(FindPlayerActivity.class).setup().get();
        System.out.println("find " + AppTestSupport.texts(fp.getWindow().getDecorView()));
        ScoreActivity sc = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        System.out.println("score " + AppTestSupport.texts(sc.getWindow().getDecorView()));
        Intent i = new Intent(app, ScorePracticeActivity.class);
        i.putExtra("statsData", "{\"words\":[{\"word\":\"CAT\",\"score\":10}],\"clicks\":2}");
        i.putExtra("playerScore", 10);
        ScorePracticeActivity sp = Robolectric.buildActivity(ScorePracticeActivity.class, i).setup().get();
        System.out.println("practice " + AppTestSupport.texts(sp.getWindow().getDecorView()));
        Intent w = new Intent(app, ScoreWordListActivity.class);
        w.putExtra("statsData", "{\"bestWord\":\"CAT\",\"bestWordScore\":10,\"longestWord\":\"CAT\",\"longestWordScore\":10,\"numberOfAttempts\":2,\"lettersUsed\":3,\"timePlayed\":60,\"playerId\":\"p\",\"wordList\":\"[{\\\"word\\\":\\\"CAT\\\",\\\"value\\\":10}]\"}");
        w.putExtra("playerName", "Bob");
        ScoreWordListActivity wl = Robolectric.buildActivity(ScoreWordListActivity.class, w).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("wordlist " + AppTestSupport.texts(wl.getWindow().getDecorView()));
        Intent pr = new Intent(app, ProfileRemoteActivity.class);
        ProfileRemoteActivity prA = Robolectric.buildActivity(ProfileRemoteActivity.class, pr).setup().get();
        System.out.println("profile finishing " + prA.isFinishing());
    }

    static String turn(String word, int value) {
        return "{\"bestWord\":\"" + word + "\",\"bestWordScore\":" + value + ",\"longestWord\":\"" + word + "\",\"longestWordScore\":" + value
                + ",\"numberOfAttempts\":2,\"lettersUsed\":3,\"timePlayed\":60,\"playerId\":\"p\",\"wordList\":\"[{\\\"word\\\":\\\"" + word + "\\\",\\\"value\\\":" + value + "}]\"}";
    }

    @Test
    public void scoreRounds() throws Exception {
        AppTestSupport.startBackend();
        StartMatchActivity any = Robolectric.buildActivity(StartMatchActivity.class).setup().get();
        se.dornemex.battlewords.server.AccountManager.setPlayerAccount(new java.lang.ref.WeakReference<se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity>(any),
                new com.game.endpoint.model.Player().setUserId("alice").setDisplayName("Alice"));
        com.game.matchapi.model.Match m = new com.game.matchapi.model.Match();
        m.setId(77L); m.setStatus(1000); m.setMatchType(0); m.setMatchLanguage(10);
        m.setP1PersistentId("alice"); m.setP2PersistentId("bob"); m.setP1DisplayName("Alice"); m.setP2DisplayName("Bob");
        m.setP1CurrentTurn(2); m.setP2CurrentTurn(1); m.setNextTurnPlayer("alice");
        m.setP1TurnArray(java.util.Arrays.asList(turn("CAT", 10), turn("DOG", 20)));
        m.setP2TurnArray(java.util.Arrays.asList(turn("EEL", 7), turn("OWL", 30)));
        m.setDeckSeed(java.util.Arrays.asList(1L, 2L, 3L));
        se.dornemex.battlewords.server.local.cache.MatchCategoryMap.getInstance().applyUpdate(m);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class);
        i.putExtra("matchId", 77L);
        ScoreActivity sc = Robolectric.buildActivity(ScoreActivity.class, i).setup().get();
        System.out.println("scoreRounds " + AppTestSupport.texts(sc.getWindow().getDecorView()));
    }
}
