package se.dornemex.battlewords;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.endpoint.model.Player;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.velranix.endpoint.VelraNixEndpoint;

import org.junit.After;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import se.dornemex.battlewords.backend.BackendStandIn;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.server.AccountManager;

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

    private static VelraNixEndpoint players() {
        return new VelraNixEndpoint.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null).build();
    }
}
