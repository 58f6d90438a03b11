package se.dornemex.battlewords;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import se.dornemex.battlewords.backend.BackendStandIn;

/** Starts the backend stand-in for a test and waits for the app's background tasks. */
public abstract class AppTestSupport {

    /** Starts a fresh backend on loopback, points the clients at it and signs out of Firebase. */
    public static void startBackend() throws Exception {
        BackendStandIn.stop();
        System.setProperty("battlewords.api.root", BackendStandIn.start());
        FirebaseAuth.getInstance().signOut();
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
}
