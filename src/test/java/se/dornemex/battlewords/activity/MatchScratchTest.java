package se.dornemex.battlewords.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.WordDatabase;
import se.dornemex.visible.custom.LetterTile;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MatchScratchTest {

    static int[][] adj = new int[16][];

    @Test
    public void practice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class);
        intent.putExtra("matchLive", false);
        intent.putExtra("typeNormal", true);
        ActivityController<MatchActivity> c = Robolectric.buildActivity(MatchActivity.class, intent).setup();
        MatchActivity a = c.get();
        for (int i = 0; i < 500 && a.findViewById(R.id.llUnpackDatabase).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, a.findViewById(R.id.llUnpackDatabase).getVisibility());
        a.findViewById(R.id.llMatchStarting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = a.findViewById(R.id.gvCards);
        System.out.println("grid child count " + grid.getChildCount() + " size " + grid.getWidth() + "x" + grid.getHeight());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(((LetterTile) grid.getItemAtPosition(i)).getLetter());
        System.out.println("board " + sb);
        WordDatabase db = new WordDatabase(a, "db_english");
        int[] path = null;
        outer:
        for (int i = 0; i < 16; i++) for (int j = 0; j < 16; j++) for (int k = 0; k < 16; k++) {
            if (i == j || j == k || i == k) continue;
            if (!near(i, j) || !near(j, k)) continue;
            String w = "" + sb.charAt(i) + sb.charAt(j) + sb.charAt(k);
            if (db.isWord(w)) { path = new int[]{i, j, k}; System.out.println("word " + w); break outer; }
        }
        assertNotNull(path);
        int[] loc = new int[2];
        grid.getLocationInWindow(loc);
        System.out.println("grid in window " + loc[0] + "," + loc[1]);
        long t = SystemClock.uptimeMillis();
        for (int s = 0; s < path.length; s++) {
            View child = grid.getChildAt(path[s]);
            float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
            MotionEvent ev = MotionEvent.obtain(t, t, s == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            grid.dispatchTouchEvent(ev);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("score " + ((TextView) a.findViewById(R.id.tvScore)).getText() + " clicks " + a.getState().getClicks() + " words " + a.getState().getWords());
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        System.out.println("next " + shadowOf(a).getNextStartedActivity());
    }

    static String post(String url) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void live() throws Exception {
        se.dornemex.battlewords.AppTestSupport.startBackend();
        String root = System.getProperty("battlewords.api.root");
        com.google.gson.JsonObject p = new com.google.gson.JsonParser().parse(post(root + "bwplayerendpoint/v1/insert_player?accessToken=alice&displayName=Alice")).getAsJsonObject().getAsJsonObject("player");
        com.google.gson.JsonObject m = new com.google.gson.JsonParser().parse(post(root + "bwmatchendpoint/v1/invite_computer_to_match?accessToken=alice&matchLanguage=10&matchType=0")).getAsJsonObject().getAsJsonObject("match");
        System.out.println("match " + m);
        com.google.api.client.json.gson.GsonFactory f = new com.google.api.client.json.gson.GsonFactory();
        se.dornemex.battlewords.game.Preferences.saveUserAccount(RuntimeEnvironment.getApplication(), p.toString());
        com.game.matchapi.model.Match match = f.fromString(m.toString(), com.game.matchapi.model.Match.class);
        se.dornemex.battlewords.server.local.cache.MatchCategoryMap.getInstance().applyUpdate(match);
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithCustomToken("alice");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class);
        intent.putExtra("matchLive", true);
        intent.putExtra("typeNormal", true);
        intent.putExtra("matchId", match.getId().longValue());
        MatchActivity a = Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && a.findViewById(R.id.llUnpackDatabase).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("deckType " + a.getState().getDeckType() + " seed " + a.getState().getSeed() + " finishing " + a.isFinishing());
        a.findViewById(R.id.llMatchStarting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (System.getProperty("failSave") != null) se.dornemex.battlewords.backend.BackendStandIn.stop();
        d.findViewById(R.id.btnYes).performClick();
        if (System.getProperty("failSave") != null) {
            for (int i = 0; i < 300 && org.robolectric.shadows.ShadowDialog.getLatestDialog() == d; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); }
            for (int k = 0; k < 3; k++) {
                android.app.Dialog e = null;
                for (int i = 0; i < 300; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); e = org.robolectric.shadows.ShadowDialog.getLatestDialog(); if (e.isShowing() && e.findViewById(R.id.btnNo) != null && e.findViewById(R.id.btnNo).getVisibility()==View.VISIBLE && e != d) break; }
                System.out.println("dialog " + se.dornemex.battlewords.AppTestSupport.texts(e.getWindow().getDecorView()));
                if (k == 0) { d = e; e.findViewById(R.id.btnYes).performClick(); continue; }
                e.findViewById(R.id.btnNo).performClick();
                break;
            }
        }
        for (int i = 0; i < 500 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        System.out.println("next " + shadowOf(a).getNextStartedActivity() + " finishing " + a.isFinishing());
    }

    static boolean near(int a, int b) {
        return Math.abs(a / 4 - b / 4) <= 1 && Math.abs(a % 4 - b % 4) <= 1;
    }
}
