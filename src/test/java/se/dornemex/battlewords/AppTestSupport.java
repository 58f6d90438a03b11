package se.dornemex.battlewords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.game.endpoint.model.Player;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.velranix.endpoint.VelraNixEndpoint;
import com.velravik.endpoint.VelraVikEndpoint;
import com.zentafen.endpoint.MatchEndpoint;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import se.dornemex.battlewords.activity.MatchActivity;
import se.dornemex.battlewords.backend.BackendStandIn;
import se.dornemex.battlewords.data.solver.WordRepository;
import se.dornemex.battlewords.game.PlayerInfo;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.visible.custom.LetterTile;

/** Starts the backend stand-in for a test and waits for the app's background tasks. */
public abstract class AppTestSupport {

    /** Starts a fresh backend on loopback, points the clients at it and signs the app out (account, Firebase). */
    public static void startBackend() throws Exception {
        BackendStandIn.stop();
        System.setProperty("battlewords.api.root", BackendStandIn.start());
        AccountManager.signOut(new WeakReference<>(Robolectric.buildActivity(ApplicationLifecycleActivity.class).create().get()));
    }

    /** Lets the server tasks a test started finish inside that test, not in the next one. */
    @After
    public void drainTasks() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server tasks finish on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Every visible text under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** Creates a player on the backend (the uid is its access token). */
    public static Player newPlayer(String uid, String name) throws IOException {
        return players().insertPlayer(name, uid).execute().getPlayer();
    }

    /** The player after adding friend to its friends. */
    public static Player addFriend(Player player, Player friend) throws IOException {
        return players().addFriend(player.getUserId(), friend.getUserId()).execute().getPlayer();
    }

    /** Signs in as the player: Firebase user, stored user id and stored account. */
    public static void signIn(Player player) {
        FirebaseAuth.getInstance().signInWithCustomToken(player.getUserId());
        ApplicationLifecycleActivity activity = Robolectric.buildActivity(ApplicationLifecycleActivity.class).create().get();
        Preferences.setUserId(activity, player.getUserId());
        AccountManager.setPlayerAccount(new WeakReference<>(activity), player);
    }

    /** The backend's clients, for arranging data the way the app sends it. */
    public static VelraNixEndpoint players() {
        return new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
    }

    public static MatchEndpoint matches() {
        return new MatchEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
    }

    public static VelraVikEndpoint queues() {
        return new VelraVikEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
    }

    /** The screen's visible texts. */
    public static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Presses a button of the dialog on top. */
    public static void answer(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** The text of the last styled toast. */
    public static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.dalmero.toast.R.id.textview)).getText().toString();
    }

    /** The match board's sixteen letters. */
    public static String board(GridView grid) {
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < 16; i++) letters.append(((LetterTile) grid.getItemAtPosition(i)).getLetter());
        return letters.toString();
    }

    /** A word of three or more letters on the board, found by the app's solver. */
    public static String wordOnBoard(MatchActivity match, GridView grid) {
        for (PlayerInfo info : WordRepository.findWords(match, Preferences.getMatchLanguage(match), board(grid)))
            if (info.getUserId().length() >= 3) return info.getUserId();
        throw new AssertionError("no word on " + board(grid));
    }

    /** Tiles spelling the word, each next to the one before. */
    public static List<Integer> path(String board, String word, List<Integer> path) {
        if (path.size() == word.length()) return path;
        for (int i = 0; i < 16; i++) {
            int last = path.isEmpty() ? i : path.get(path.size() - 1);
            if (board.charAt(i) == word.charAt(path.size()) && !path.contains(i)
                    && Math.abs(i / 4 - last / 4) <= 1 && Math.abs(i % 4 - last % 4) <= 1) {
                path.add(i);
                if (path(board, word, path) != null) return path;
                path.remove(path.size() - 1);
            }
        }
        return null;
    }

    /** A finger dragged across the tiles' centres and lifted. */
    public static void drag(GridView grid, List<Integer> tiles) {
        for (int s = 0; s < tiles.size(); s++) {
            View tile = grid.getChildAt(tiles.get(s));
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, s == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    tile.getX() + tile.getWidth() / 2f, tile.getY() + tile.getHeight() / 2f, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
